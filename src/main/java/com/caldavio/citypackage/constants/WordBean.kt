/*
 * One quiz grid cell: its position, correct character and currently filled character.
 */
package com.caldavio.citypackage.constants

data class WordBean(
    val x: Int,
    val y: Int,
    val word: String,//真实的正确word
    var curWord: String,//填入答题框里的word
    val isNeedSelect: Boolean,
    var isShowProgress: Boolean = false,
    var isCompleteCy: Boolean = false
)
