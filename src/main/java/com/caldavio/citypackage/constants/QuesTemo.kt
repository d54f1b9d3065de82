package com.caldavio.citypackage.constants

/**
 *@Description 答题页的单个关卡;
 *
 * words 表示关卡里的字符  daan表示答案
 **/
data class QuesTemo(
    val words: List<WordBean>,
    val daan: String
)
