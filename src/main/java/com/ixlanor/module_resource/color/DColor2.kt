/*
 * Holds named Int color constants in one Kotlin object. Kotlin code reads them as DColor2.name,
 * and because they are plain val rather than const val, Java code reads them through
 * DColor2.INSTANCE getters. Every value is written as a negative hex literal, the signed form of a
 * 32-bit pattern. Several names share one value, but each is its own literal, so editing one does
 * not change its twins.
 */
package com.ixlanor.module_resource.color

object DColor2 {
    //原color列表
    val 白色 = -0x1
    /**
     * A negative literal equals its unsigned pattern minus 2^32, so -0x10 is 0xFFFFFFF0 and -0x1
     * is 0xFFFFFFFF. To add a value from a pattern like 0xFFFFFFF0, write the negative form or use
     * 0xFFFFFFF0.toInt(), since that unsigned literal alone is a Long in Kotlin.
     */
    val 象牙色 = -0x10
    val 亮黄色 = -0x20
    val 黄色 = -0x100
    val 雪白色 = -0x506
    val 花白色 = -0x510
    val 柠檬绸色 = -0x533
    val 米绸色 = -0x724
    val 海贝色 = -0xa12
    val 淡紫红 = -0xf0b
    val 番木色 = -0x102b
    val 白杏色 = -0x1433
    val 浅玫瑰色 = -0x1b1f
    val 桔黄色 = -0x1b3c
    val 鹿皮色 = -0x1b4b
    val 纳瓦白 = -0x2153
    val 桃色 = -0x2547
    val 粉红色 = -0x3f35
    val 亮粉红色 = -0x493f
    val 橙色 = -0x5b00
    val 亮肉色 = -0x5f86
    val 暗桔黄色 = -0x7400
    val 珊瑚色 = -0x80b0
    val 热粉红色 = -0x964c
    val 西红柿色 = -0x9cb9
    val 红橙色 = -0xbb00
    val 深粉红色 = -0xeb6d
    val 红紫色 = -0xff01
    /**
     * -0x10000 is the pattern 0xFFFF0000. 正常红 in the button block repeats this exact value.
     */
    val 红色 = -0x10000
    val 老花色 = -0x20a1a
    val 亮金黄色 = -0x5052e
    val 亚麻色 = -0x50f1a
    val 古董白 = -0x51429
    val 鲜肉色 = -0x57f8e
    val 幽灵白 = -0x70701
    val 薄荷色 = -0xa0006
    val 烟白色 = -0xa0a0b
    val 米色 = -0xa0a24
    val 浅黄色 = -0xa214d
    val 沙褐色 = -0xb5ba0
    val 天蓝色 = -0xf0001
    val 蜜色 = -0xf0010
    val 艾利斯兰 = -0xf0701
    val 黄褐色 = -0xf1974
    val 亮珊瑚色 = -0xf7f80
    val 苍麒麟色 = -0x111756
    val 紫罗兰色 = -0x117d12
    val 暗肉色 = -0x166986
    val 淡紫色 = -0x191906
    val 亮青色 = -0x1f0001
    val 实木色 = -0x214779
    val 洋李色 = -0x225f23
    val 淡灰色 = -0x232324
    val 暗深红色 = -0x23ebc4
    val 苍紫罗兰色 = -0x248f6d
    val 金麒麟色 = -0x255ae0
    val 淡紫色2 = -0x258f2a
    val 蓟色 = -0x274028
    val 亮灰色 = -0x2c2c2d
    val 茶色 = -0x2d4b74
    val 巧可力色 = -0x2d96e2
    val 秘鲁色 = -0x327ac1
    val 印第安红 = -0x32a3a4
    val 中紫罗兰色 = -0x38ea7b
    val 银色 = -0x3f3f40
    val 暗黄褐色 = -0x424895
    val 褐玫瑰红 = -0x437071
    val 中粉紫色 = -0x45aa2d
    val 暗金黄色 = -0x4779f5
    val 火砖色 = -0x4dddde
    val 黑色2 = -0xdddde
    val 粉蓝色 = -0x4f1f1a
    val 亮钢兰色 = -0x4f3b22
    val 苍宝石绿 = -0x501112
    val 黄绿色 = -0x5200d1
    val 亮蓝色 = -0x52271a
    val 暗灰色 = -0x565657
    val 褐色 = -0x5ad5d6
    val 赭色 = -0x5fadd3
    val 暗紫色 = -0x66cd34
    val 苍绿色 = -0x670468
    val 暗紫罗兰色 = -0x6bff2d
    val 中紫色 = -0x6c8f25
    val 亮绿色 = -0x6f1170
    val 暗海兰色 = -0x704371
    val 重褐色 = -0x74baed
    val 暗洋红 = -0x74ff75
    val 暗红色 = -0x750000
    val 紫罗兰蓝色 = -0x75d41e
    val 亮天蓝色 = -0x783106
    val 天蓝色2 = -0x783115
    val 灰色 = -0x7f7f80
    val 橄榄色 = -0x7f8000
    val 紫色 = -0x7fff80
    val 粟色 = -0x800000
    val 碧绿色 = -0x80002c
    val 黄绿色2 = -0x800100
    val 草绿色 = -0x830400
    val 中暗蓝色 = -0x849712
    val 亮蓝灰 = -0x887767
    val 灰石色 = -0x8f7f70
    val 深绿褐色 = -0x9471dd
    val 石蓝色 = -0x95a533
    val 暗灰色2 = -0x969697
    val 中绿色 = -0x993256
    val 菊兰色 = -0x9b6a13
    val 军兰色 = -0xa06160
    val 暗橄榄绿 = -0xaa94d1
    val 靛青色 = -0xb4ff7e
    val 中绿宝石 = -0xb72e34
    val 暗灰蓝色 = -0xb7c275
    val 钢兰色 = -0xb97d4c
    val 皇家蓝 = -0xbe961f
    val 青绿色 = -0xbf1f30
    val 中海蓝 = -0xc34c8f
    val 橙绿色 = -0xcd32ce
    val 暗瓦灰色 = -0xd0b0b1
    val 海绿色 = -0xd174a9
    val 森林绿 = -0xdd74de
    val 亮海蓝色 = -0xdf4d56
    val 闪兰色 = -0xe16f01
    val 中灰兰色 = -0xe6e690
    val 青色 = -0xff0001
    val 春绿色 = -0xff0081
    val 酸橙色 = -0xff0100
    val 中春绿色 = -0xff0566
    val 暗宝石绿 = -0xff312f
    val 深天蓝色 = -0xff4001
    val 暗青色 = -0xff7475
    val 水鸭色 = -0xff7f80
    val 绿色 = -0xff8000
    val 暗绿色 = -0xff9c00
    val 蓝色 = -0xffff01
    val 中兰色 = -0xffff33
    val 暗蓝色 = -0xffff75
    val 海军色 = -0xffff80
    /**
     * -0x1000000 gives 0xFF000000, the largest magnitude in this list, so every value above keeps
     * 0xFF in its top byte.
     */
    val 黑色 = -0x1000000
    /**
     * Same literal as 暗深红色 and, further down, 赤红.
     */
    val 最好看的红 = -0x23ebc4
    val 颜色Primary = -0xc0ae4b
    val 颜色PrimaryDark = -0xcfc061
    val 颜色Accent = -0xbf7f

    val 搜索栏颜色 = -0x30a5d3
    val 浅蓝色 = -0xff5301
    val 苍橙色 = -0xd2851
    val 绿色2 = -0x6633cd
    val 橙红色 = -0x9e00
    val 工具栏 = -0x1a9acc
    val 带绿色的橙色 = -0x1089c6
    val 红色土 = -0xa6a95
    val 地球色 = -0x75ca9
    val 浅地球色 = -0x101337d
    val 浅黑色 = -0x73777f
    val 更浅黑色 = -0x4a5059

    val 绿色简单 = -0x724a8e
    val 暗绿色2 = -0x855f9e
    val 橙色简单 = -0x244b3
    val 偏红色 = -0xb162c
    val 报告颜色 = -0xc03516
    /**
     * Same value as 橙色简单 two lines up.
     */
    val 设置颜色 = -0x244b3
    val 灰色简单 = -0x161a23
    val 暗红色2 = -0x16d5f3

    // 按钮相关的
    val 正常红 = -0x10000
    /**
     * Pairs with 正常红 (0xFFFF0000); -0x999a is the pattern 0xFFFF6666.
     */
    val 按下红 = -0x999a
    val 灰色2 = -0x3a3a3b

    val 演示体验 = -0xba4a0b
    val 主页老板背景 = -0x10915
    val 圆形颜色 = -0x9fa1a6
    val 背景颜色 = -0x910915
    val 设置字体颜色 = -0x2d4470

    val 银行颜色 = -0xa41c1
    /**
     * The 文字 values have three equal low bytes: 文字 is 0xFF333333, 文字1 0xFF444444, 文字2 0xFF999999,
     * 文字3 0xFFCCCCCC and 文字4 0xFF666666. The numeric suffix therefore does not follow the numeric
     * order of the patterns.
     */
    val 文字 = -0xcccccd
    val 文字1 = -0xbbbbbc
    val 文字2 = -0x666667
    val 文字3 = -0x333334
    val 文字4 = -0x99999a

    val 现金 = -0x3f0074
    val 微信 = -0x874
    val 支付宝 = -0x2f75
    val 银行卡 = -0x741503
    val 会员卡 = -0x7364
    val 优惠券 = -0x26b176
    val 折扣 = -0x16afa

    /**
     * Same value as 带绿色的橙色.
     */
    val 标签指示颜色 = -0x1089c6
    val 单一灰色 = -0x535354

    /**
     * From here to the end, entries reuse earlier literals under a second name, for example 爱丽丝蓝
     * matches 艾利斯兰 and 蓝晶 matches 碧绿色. 长石 and 金色 are the only new values.
     */
    val 爱丽丝蓝 = -0xf0701
    val 古色古香的白色 = -0x51429
    val 蓝晶 = -0x80002c
    val 天蓝 = -0xf0001
    val 米色2 = -0xa0a24
    val 浓汤 = -0x1b3c
    val 杏仁白 = -0x1433
    val 棕色 = -0x5ad5d6
    val 原木色 = -0x214779
    val 藏青 = -0xa06160
    val 巧克力 = -0x2d96e2
    val 珊瑚 = -0x80b0
    val 矢菊花 = -0x9b6a13
    val 玉米穗黄 = -0x724
    val 赤红 = -0x23ebc4
    val 深蓝 = -0xffff75
    val 深青绿 = -0xff7475
    val 深金黄 = -0x4779f5
    val 深灰色 = -0x565657
    val 深绿色 = -0xff9c00
    val 深卡其色 = -0x424895
    val 深洋红 = -0x74ff75
    val 深橄榄绿 = -0xaa94d1
    val 深橙 = -0x7400
    val 深兰花紫 = -0x66cd34
    val 深红 = -0x750000
    val 深橙红 = -0x166986
    val 海藻绿 = -0x704371
    val 深青蓝 = -0xb7c275
    val 深青灰 = -0xd0b0b1
    val 深粉蓝 = -0xff312f
    val 深紫 = -0x6bff2d
    val 深粉红 = -0xeb6d
    val 深天蓝 = -0xff4001
    val 暗灰 = -0x969697
    val 宝蓝 = -0xe16f01
    val 长石 = -0x2e6d8b
    val 耐火砖 = -0x4dddde
    val 花白 = -0x510
    val 亮灰 = -0x232324
    val 幽灵的白色 = -0x70701
    /**
     * -0x2900 is the pattern 0xFFFFD700.
     */
    val 金色 = -0x2900
    val 黄花 = -0x255ae0
    val 甘露 = -0xf0010
    val 亮粉色 = -0x964c
    val 印度红 = -0x32a3a4
    val 靛青 = -0xb4ff7e
    val 象牙 = -0x10
    val 薰衣草 = -0x191906
    val 淡紫 = -0xf0b
    val 草绿 = -0x830400
    val 粉黄 = -0x533
    /**
     * Repeats 亮蓝色, not the differently valued 浅蓝色 declared earlier.
     */
    val 浅蓝 = -0x52271a
}
