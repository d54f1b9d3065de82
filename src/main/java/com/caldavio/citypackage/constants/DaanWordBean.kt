/*
 * One answer character offered to the player, with a mutable selection flag.
 */
package com.caldavio.citypackage.constants

data class DaanWordBean(
    val word:String,//汉字
    var isSelect:Boolean
)
