/*
 * Lays five packet views across the screen width, each sliding from top to bottom forever at its
 * own speed. A tap hides the packet, adds one to the stored stamina and updates the counter. The
 * animators are kept so that onDestroy can stop them.
 */
package com.caldavio.citypackage.ui.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.caldavio.citypackage.R
import com.caldavio.citypackage.databinding.ActivityLuckyPkgRainBinding
import com.caldavio.citypackage.utils.KvUtil
import com.caldavio.citypackage.utils.throttleClickF

/** The red-packet rain: packets fall down the screen, and each one tapped gives 1 stamina. */
class LuckyPkgRainActivity : Activity() {
    private val animators = mutableListOf<Animator>()
    private var collected = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityLuckyPkgRainBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.tvCount.text = getString(R.string.hongbao_count, collected)
        binding.tvClose.throttleClickF { finish() }

        val metrics = resources.displayMetrics
        repeat(PACKETS) { i ->
            val packet = ImageView(this)
            packet.setImageResource(R.mipmap.ic_hongbao)
            // Packet i starts i fifths of the way across: on a 1080-pixel screen, packet 2 sits at
            // 1080 × 2 / 5 = 432.
            packet.translationX = metrics.widthPixels * i / PACKETS.toFloat()
            packet.setOnClickListener {
                // Hiding the packet makes each one count once, though its animation keeps running.
                it.visibility = View.GONE
                // Reads and rewrites the stored value, which counts from 0 when absent.
                KvUtil.encodeInt("KEY_TILIZHI", KvUtil.decodeInt("KEY_TILIZHI") + 1)
                collected++
                binding.tvCount.text = getString(R.string.hongbao_count, collected)
            }
            // Index 0 puts each new packet first, so child 0 ends up being the last one made (i =
            // 4).
            binding.flRain.addView(packet, 0)
            animators += ObjectAnimator.ofFloat(packet, View.TRANSLATION_Y, 0f, metrics.heightPixels.toFloat()).apply {
                // Later packets fall slower over the same height: 3000 ms for packet 0, up to 5800
                // ms for packet 4.
                duration = 3000L + 700L * i
                repeatCount = ValueAnimator.INFINITE
                start()
            }
        }
    }

    override fun onDestroy() {
        // The animators repeat forever, so they are cancelled here.
        animators.forEach { it.cancel() }
        super.onDestroy()
    }

    companion object {
        private const val PACKETS = 5
    }
}
