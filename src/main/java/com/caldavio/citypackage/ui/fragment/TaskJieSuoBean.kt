package com.caldavio.citypackage.ui.fragment

//0 - 未开始 1 - 已结束 2 - 答题中
data class TaskJieSuoBean(
        val status: Int,
        val index: Int,
)
