/*
 * Shows the title and one line for the player, built from the stored index of the last cleared
 * level.
 */
package com.caldavio.citypackage.ui.fragment

import com.caldavio.citypackage.R
import com.caldavio.citypackage.databinding.FragmentPaiHangBangBinding
import com.caldavio.citypackage.utils.KvUtil

/** The leaderboard. With no server it holds the player's own entry alone: the levels cleared. */
class PaiHangBangFragment : CyBaseFragment<FragmentPaiHangBangBinding>(R.layout.fragment_pai_hang_bang) {
    override fun initData() {
        super.initData()
        binding?.run {
            initCommonTitle(includeHeader, getString(R.string.paihangbang), true)
            // The key holds the index of the last cleared level, -1 when unset. A stored 2 shows
            // 3, and nothing stored shows 0.
            tvMyRank.text = getString(R.string.my_rank, KvUtil.decodeInt("KEY_INDEX_COMPLETE_ANSWER", -1) + 1)
        }
    }
}
