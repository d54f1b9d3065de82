/*
 * Holds a fixed set of puzzle templates and turns them into Question objects. Each QuesTemo in
 * dataList lists character cells with x and y grid coordinates, plus an answer string. getDatas
 * walks the templates in order and places each cell into a flat 100-slot list indexed by x + y *
 * 10. It blanks the cells marked for selection and builds one DaanWordBean per answer character.
 * The WordBean instances are not copied, so every call to getDatas resets and reuses the same
 * objects held in dataList.
 */
package com.caldavio.citypackage.constants

import com.caldavio.common.utils.logTest

/**
 * Being a Kotlin object, dataList is built once per process and shared by every caller of
 * getDatas.
 */
object CyConstant {
    /**
     * Templates are listed in play order, and a template's position becomes its Question index.
     * Cells that share coordinates form a crossing: in the first template, the row at y = 1 and
     * the column at x = 5 both use cell (5,1). In that template, the answer string holds exactly
     * the characters of the cells whose Boolean flag is true, in a different order.
     */
    val dataList = listOf<QuesTemo>(
        QuesTemo(listOf(
            WordBean(3,1,"五","",false),
            WordBean(4,1,"花","",true),
            WordBean(5,1,"八","",true),
            WordBean(6,1,"门","",false),
            WordBean(5,2,"仙","",false),
            WordBean(5,3,"过","",true),
            WordBean(5,4,"海","",true),
        ),
            "八花过海"
        ),
        QuesTemo(listOf(
            WordBean(3,3,"老","",false),
            WordBean(3,4,"生","",true),
            WordBean(3,5,"常","",true),
            WordBean(3,6,"谈","",false),
            WordBean(4,4,"机","",true),
            WordBean(5,4,"勃","",false),
            WordBean(6,4,"勃","",false),
        ),
        "生常机"
        ),
        QuesTemo(listOf(
            WordBean(4,3,"胆","",false),
            WordBean(4,4,"小","",true),
            WordBean(4,5,"如","",true),
            WordBean(4,6,"鼠","",false),
            WordBean(3,5,"一","",false),
            WordBean(5,5,"既","",true),
            WordBean(6,5,"往","",false),
        ),
        "如既小"
        ),
        QuesTemo(listOf(
            WordBean(3,2,"除","",true),
            WordBean(3,3,"害","",false),
            WordBean(3,4,"兴","",true),
            WordBean(3,5,"利","",false),
            WordBean(4,4,"致","",false),
            WordBean(5,4,"勃","",true),
            WordBean(6,4,"勃","",false),
        ),
        "兴勃除"
        ),
        QuesTemo(listOf(
            WordBean(3,2,"长","",true),
            WordBean(4,2,"生","",false),
            WordBean(5,2,"不","",true),
            WordBean(6,2,"老","",false),
            WordBean(3,3,"短","",true),
            WordBean(3,4,"不","",false),
            WordBean(3,5,"一","",false),
        ),
        "短不长"
        ),
        QuesTemo(listOf(
            WordBean(5,2,"欺","",true),
            WordBean(5,3,"软","",true),
            WordBean(5,4,"怕","",false),
            WordBean(5,5,"硬","",false),
            WordBean(4,3,"柔","",false),
            WordBean(6,3,"无","",true),
            WordBean(7,3,"比","",false),
        ),
        "欺无软"
        ),
        QuesTemo(listOf(
            WordBean(4,4,"万","",true),
            WordBean(4,5,"箭","",false),
            WordBean(4,6,"穿","",true),
            WordBean(4,7,"心","",false),
            WordBean(5,7,"心","",false),
            WordBean(6,7,"相","",true),
            WordBean(7,7,"印","",true),
        ),
        "印穿相万"
        ),
        QuesTemo(listOf(
            WordBean(6,2,"谈","",false),
            WordBean(6,3,"笑","",true),
            WordBean(6,4,"风","",true),
            WordBean(6,5,"生","",false),
            WordBean(5,3,"大","",true),
            WordBean(4,3,"怀","",false),
            WordBean(3,3,"开","",false),
        ),
        "笑风大"
        ),
        QuesTemo(listOf(
            WordBean(3,3,"功","",true),
            WordBean(3,4,"败","",true),
            WordBean(3,5,"垂","",false),
            WordBean(3,6,"成","",false),
            WordBean(4,5,"涎","",true),
            WordBean(5,5,"三","",false),
            WordBean(6,5,"尺","",true),
            WordBean(5,6,"舍","",false),
            WordBean(5,4,"避","",true),
            WordBean(5,3,"退","",true),
        ),
        "败尺退功避涎"
        ),
        QuesTemo(listOf(
            WordBean(3,3,"不","",false),
            WordBean(4,3,"知","",false),
            WordBean(5,3,"所","",true),
            WordBean(6,3,"措","",true),
            WordBean(3,4,"负","",true),
            WordBean(3,5,"众","",false),
            WordBean(3,6,"望","",true),
            WordBean(4,6,"尘","",false),
            WordBean(5,6,"莫","",false),
            WordBean(6,6,"及","",true),
        ),
        "负及措望所"
        ),
        QuesTemo(listOf(
            WordBean(5,3,"浮","",false),
            WordBean(5,4,"光","",true),
            WordBean(5,5,"掠","",true),
            WordBean(5,6,"影","",false),
            WordBean(4,6,"形","",true),
            WordBean(6,6,"不","",true),
            WordBean(7,6,"离","",true),
            WordBean(7,5,"若","",true),
            WordBean(7,4,"即","",false),
            WordBean(7,3,"若","",false),
        ),
        "离形掠若光不"
        ),
        QuesTemo(listOf(
            WordBean(3,3,"水","",false),
            WordBean(4,3,"土","",false),
            WordBean(5,3,"不","",true),
            WordBean(6,3,"服","",true),
            WordBean(5,4,"可","",false),
            WordBean(5,5,"一","",true),
            WordBean(5,6,"世","",false),
            WordBean(3,6,"花","",false),
            WordBean(4,6,"花","",true),
            WordBean(6,6,"界","",true),
        ),
        "服不花界一"
        ),
        QuesTemo(listOf(
            WordBean(6,2,"恩","",true),
            WordBean(6,3,"恩","",false),
            WordBean(6,4,"怨","",true),
            WordBean(6,5,"怨","",false),
            WordBean(3,4,"以","",false),
            WordBean(4,4,"德","",true),
            WordBean(5,4,"报","",true),
            WordBean(3,5,"正","",true),
            WordBean(3,6,"视","",false),
            WordBean(3,7,"听","",true),
        ),
        "听恩报正德怨"
        ),
        QuesTemo(listOf(
            WordBean(3,4,"二","",true),
            WordBean(4,4,"人","",true),
            WordBean(5,4,"同","",true),
            WordBean(6,4,"心","",false),
            WordBean(4,3,"助","",false),
            WordBean(4,5,"为","",true),
            WordBean(4,6,"乐","",false),
            WordBean(6,5,"照","",false),
            WordBean(6,6,"不","",true),
            WordBean(6,7,"宣","",true),
        ),
        "宣二人不同为"
        ),
        QuesTemo(listOf(
            WordBean(4,4,"万","",true),
            WordBean(5,4,"里","",false),
            WordBean(6,4,"挑","",true),
            WordBean(7,4,"一","",false),
            WordBean(7,5,"网","",true),
            WordBean(7,6,"打","",false),
            WordBean(7,7,"尽","",true),
            WordBean(4,6,"风","",false),
            WordBean(5,6,"吹","",true),
            WordBean(6,6,"雨","",true),
        ),
        "尽雨挑网万吹"
        ),
        QuesTemo(listOf(
            WordBean(4,4,"绝","",true),
            WordBean(5,4,"无","",false),
            WordBean(6,4,"仅","",true),
            WordBean(7,4,"有","",false),
            WordBean(5,5,"所","",true),
            WordBean(5,6,"不","",true),
            WordBean(5,7,"谈","",false),
            WordBean(4,7,"高","",false),
            WordBean(6,7,"阔","",true),
            WordBean(7,7,"论","",true),
        ),
        "论绝不阔仅所"
        ),
        QuesTemo(listOf(
            WordBean(4,2,"春","",false),
            WordBean(4,3,"风","",true),
            WordBean(4,4,"化","",false),
            WordBean(4,5,"雨","",true),
            WordBean(5,4,"险","",true),
            WordBean(6,4,"为","",false),
            WordBean(7,4,"夷","",true),
            WordBean(6,5,"虎","",true),
            WordBean(6,6,"作","",false),
            WordBean(6,7,"伥","",true),
            WordBean(5,6,"胡","",true),
            WordBean(7,6,"非","",true),
            WordBean(8,6,"为","",true),
        ),
        "虎雨夷伥风险胡为非"
        ),
        QuesTemo(listOf(
            WordBean(4,2,"落","",true),
            WordBean(4,3,"花","",true),
            WordBean(4,4,"流","",false),
            WordBean(4,5,"水","",false),
            WordBean(3,4,"风","",true),
            WordBean(5,4,"韵","",true),
            WordBean(6,4,"事","",false),
            WordBean(6,5,"必","",true),
            WordBean(6,6,"躬","",true),
            WordBean(6,7,"亲","",true),
            WordBean(5,6,"鞠","",false),
            WordBean(7,6,"尽","",true),
            WordBean(8,6,"瘁","",false),
        ),
        "花韵尽躬风落亲必"
        ),
        QuesTemo(listOf(
            WordBean(7,2,"时","",true),
            WordBean(7,3,"过","",true),
            WordBean(7,4,"境","",false),
            WordBean(7,5,"迁","",false),
            WordBean(4,4,"学","",true),
            WordBean(5,4,"无","",false),
            WordBean(6,4,"止","",true),

            WordBean(5,5,"懈","",true),
            WordBean(5,6,"可","",true),
            WordBean(5,7,"击","",false),

            WordBean(4,7,"鹰","",true),
            WordBean(6,7,"长","",true),
            WordBean(7,7,"空","",false),
        ),
        "过学可鹰时止懈长"
        ),
        QuesTemo(listOf(
            WordBean(4,3,"金","",false),
            WordBean(5,3,"戈","",true),
            WordBean(6,3,"铁","",true),
            WordBean(7,3,"马","",false),
            WordBean(4,4,"童","",true),
            WordBean(4,5,"玉","",false),
            WordBean(4,6,"女","",false),
            WordBean(2,5,"金","",true),
            WordBean(3,5,"枝","",true),
            WordBean(5,5,"叶","",false),
            WordBean(7,4,"革","",true),
            WordBean(7,5,"裹","",true),
            WordBean(7,6,"尸","",true),
        ),
        "铁尸童裹革戈金枝"
        ),
    )


    /**
     * Returns a new list on each call, but the cells inside are the dataList instances. State
     * changed on one returned Question therefore shows up in any other list built from the same
     * template, and a later call resets that state again.
     */
    fun getDatas():List<Question>{
        var datas = mutableListOf<Question>()


        // index is the 0-based template position and is passed to Question as its number.
        dataList.forEachIndexed { index, quesTemo ->
            val daan = quesTemo.daan
            // Builds one entry per character of the answer, in string order, all starting
            // unselected; "八花过海" gives four entries.
            val daanlist = ArrayList<DaanWordBean>(daan.length)
            for (c in daan) {
                daanlist.add(DaanWordBean(c.toString(),false))
            }

            // A flat row-major board in which cell (x, y) sits at x + y * 10.
            var datalist = ArrayList<WordBean?>()

            // 10x10 grid, empty cells stay null
            for (i in 0 until 100){
                // Pre-filling with null keeps the size at 100, so removeAt and add work at any
                // index from 0 to 99; unfilled cells stay null.
                datalist.add(null)
            }

            quesTemo.words.forEach {
                // For example, (3,1) maps to 13 and (8,6) maps to 68. y must stay within 0..9 or
                // the index passes 99 and removeAt throws. An x of 10 or more would land in a slot
                // of a later row.
                var cellIndex = it.x + it.y * 10

                // Clears progress and completion flags that an earlier round may have left on
                // these shared instances.
                it.isShowProgress = false
                it.isCompleteCy = false
                // Cells that need no selection show their character at once; the others start with
                // an empty curWord for the player to fill.
                if (!it.isNeedSelect){
                    it.curWord = it.word
                }else{
                    it.curWord = ""
                }
                // Replacing rather than inserting keeps the list at exactly 100 slots. If two
                // cells share coordinates, the later one in words overwrites the earlier.
                datalist.removeAt(cellIndex)
                datalist.add(cellIndex,it)
            }
            // Each Question pairs the template number with its board and its answer choices.
            datas.add(
                Question(index,datalist,daanlist)
            )
        }
        // Passes each built question's toString output to logTest before the list is returned.
        datas.forEach {
            logTest(it.toString())
        }
        return datas
    }
}
