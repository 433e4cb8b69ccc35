/*
 * Draws a string either as a static centered layout or as a continuous scroll, in one of two
 * orientations chosen by config.verticalText, with optional blink, 3D, glow and outline layers
 * taken from the config. setText splits the text into code points kept in texts, and textBlocks
 * holds those after enough blank placeholders to span the view's height, so the first character
 * starts beyond the far edge and scrolls in. In scroll mode each onDraw draws the blocks from
 * blockIndex onward, shifted back by scrollOffset, then advances the offset by elapsed time and
 * posts another invalidate, so the animation keeps itself going. setNewConfig rebuilds the config
 * and paints, then resets the scroll.
 */
package com.cyvonor.led.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.ColorInt
import com.cyvonor.led.ConfigH
import app.click.MarqueeConfig

class MarqueeView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    lateinit var basePaint:Paint //基本画笔
    lateinit var glowPaint:Paint  //光线画笔
    /**
     * A copy of basePaint in accentColor whose shadow layer is set by updateShadow; it is drawn
     * behind the main text, moved by the shadow offsets, when dyEffect is on.
     */
    lateinit var accentPaint:Paint  //立体画笔
    /**
     * White, bold and 10px larger than basePaint; in scroll mode it is drawn 5px off the main text
     * on each axis.
     */
    lateinit var outlinePaint:Paint  //边框画笔

    /**
     * updateShadow sets both offsets to fontHeight/25, so textSize 50 gives 2.4px.
     */
    private var shadowOffsetX=0F //阴影偏移X
    private var shadowOffsetY=0F //阴影偏移Y
    /**
     * Pixels by which the block at blockIndex has moved past its slot; onDraw keeps this below
     * blockStep by moving on to the next block.
     */
    private var scrollOffset=0 //滚动偏移量
    private var blockIndex=0 //当前滚动的文字块索引
    /**
     * 0 means no frame has been timed yet, so the next scroll frame advances by nothing.
     */
    private var lastFrameTime=0L  //上一次绘制时间
    /**
     * Size of one slot along the scroll axis, refreshed from getScrollStep or getCharStep as the
     * current block changes.
     */
    private var blockStep=0 //滚动步长
    private var lastBlinkTime=0L //上次闪烁时间
    /**
     * While true, the static branch of onDraw draws nothing; rebuildScroll sets it around its
     * work.
     */
    private var updating=false //是否正在更新标记

    @JvmField var customTypeface:Typeface?=null //自定义字体
    @JvmField var defaultTypeface:Typeface?=null  //默认字体

    /**
     * Blank placeholders followed by every entry of texts; only the scroll branch draws from this
     * list.
     */
    private  var textBlocks =ArrayList<String>() //文字块列表
    /**
     * One entry per code point of the last setText; only the static layouts draw this list.
     */
    private var texts=ArrayList<String>() //文字列表
    @ColorInt
    private val accentColor= Color.parseColor("#FD1958") //立体颜色
    @ColorInt
    private val glowColor= Color.parseColor("#53FFFF") //立体阴影颜色

    @JvmField var staticMode=true  //静止模式标记
    private val interpolator= DecelerateInterpolator() //闪烁插值器
    /**
     * Every slot size is textSize times this, so textSize 50 gives 60px steps.
     */
    private val textScale=1.2f //文字扩大比例

    lateinit var config:MarqueeConfig //文字配置

    /**
     * config must exist before initPaints, which reads fontColor and fontSize from it.
     */
    init {
        config=MarqueeConfig(this)
        initPaints()
    }

    /**
     * 创建文字块列表
     * @param text 文字
     */
    private fun buildTextBlocks(text: String) {
        // Integer division by the truncated font height, plus one: height 1920 and textSize 50
        // give 1920/60+1 = 33 placeholders. While height is still 0, only one placeholder is
        // added.
        var i=height / getFontHeight().toInt() + 1  //计算行（列）数
        textBlocks.clear() //清空文字块列表
        while (i>0){
            textBlocks.add( " " ) //添加空格占位符
            i--
        }
        texts.clear() //清除文字列表
        var index=0 //当前字符索引
        // Steps by code point so that a surrogate pair, such as an emoji, stays one block instead
        // of two broken halves.
        while (index<text.length){
            val codePoint=Character.codePointAt(text,index) //当前字符
            val charCount=Character.charCount(codePoint) //当前字符占用的16位字符数
            val char=text.substring(index,index+charCount) //获取一个完整的文字
            textBlocks.add(char) //添加到文字块列表
            texts.add(char)  //添加到文字列表
            index+=charCount //索引滚动
        }
        //重置滚动数据
        blockIndex=0
        scrollOffset=0
        lastFrameTime=0L
    }

    /*
     * 画笔初始化
     */
    fun initPaints(){
        // Recreating every paint resets alpha to 255 and the typeface to monospace, which drops
        // any blink state.
        basePaint=Paint()
        basePaint.color=config.fontColor
        basePaint.textSize=config.fontSize.toFloat()
        basePaint.isAntiAlias=true
        basePaint.typeface=Typeface.MONOSPACE
        defaultTypeface=basePaint.typeface

        accentPaint=Paint(basePaint).apply {
            color=accentColor
        }
        // Must come after accentPaint exists and basePaint's textSize is set, because updateShadow
        // sizes the offsets from basePaint and sets the shadow layer on accentPaint.
        updateShadow()
        glowPaint=Paint(basePaint)
        // A blur of radius 20 with no offset, in the font color, gives the glow around the text.
        glowPaint.setShadowLayer(20F,0F,0F,config.fontColor)
        outlinePaint=Paint(basePaint).apply {
            color= Color.WHITE
        }
        outlinePaint.textSize= config.fontSize.toFloat()+10
        outlinePaint.typeface=Typeface.DEFAULT_BOLD
    }

    /*
     * 更新阴影数据
     */
    fun updateShadow(){
        shadowOffsetX=getFontHeight()/25F
        shadowOffsetY=getFontHeight()/25F
        // The shadow sits 1px left and two offsets up; textSize 50 gives a dy of -4.8px.
        accentPaint.setShadowLayer(1F,-1F,-shadowOffsetY*2, glowColor)
        // Static mode redraws only on request, so a shadow change needs an explicit invalidate;
        // scroll mode picks it up on its next frame.
        if(staticMode)postInvalidate()
        if(staticMode)postInvalidate()
    }

    /**
     * 重写绘制方法
     * @param canvas 画布
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if(!staticMode) { //不为静止模式
            if(config.flash) { //是否需要闪烁
                // The cycle is 300ms. fraction runs from 1 to 0 and back to 1, and the decelerate
                // curve 1-(1-f)^2 turns it into alpha: elapsed 75 gives fraction 0.5, curve 0.75
                // and alpha 191, and the text vanishes at 150. A timer reset takes effect on the
                // next frame.
                val elapsed=System.currentTimeMillis()-lastBlinkTime  //计算闪烁间隔
                if(elapsed>300) lastBlinkTime=System.currentTimeMillis() //超过闪烁周期，重新记录时间
                val fraction=Math.abs(elapsed-150F)/150F  //计算当前位置的插值
                val alpha=(255*interpolator.getInterpolation(fraction)).toInt()  //计算透明度值
                basePaint.alpha=alpha
                accentPaint.alpha=alpha
                glowPaint.alpha=alpha
                outlinePaint.alpha=alpha
            }else{
                // Restores full opacity once after blinking is turned off; checking basePaint
                // alone is enough because all four paints change together.
                if(basePaint.alpha<255){
                    basePaint.alpha=255
                    accentPaint.alpha=255
                    glowPaint.alpha=255
                    outlinePaint.alpha=255
                }
            }
            if(textBlocks.isNotEmpty()) { //文字块列表不为空
                if(config.verticalText) { //文字为上下方向
                    val width=width
                    val dY=height
                    canvas.save() //保存绘图画布
                    // Centers horizontally; each glyph is then moved left by half the textSize,
                    // since getCharStep divided by textScale equals textSize.
                    canvas.translate(width*0.5F,0F) //画布移动
                    val block=textBlocks!![blockIndex]  //获取当前显示的文字块
                    blockStep=getScrollStep().toInt() //更新滚动步长
                    var currentY=0 //当前的y轴
                    var drawY=-scrollOffset //当前绘制的y轴
                    var index=blockIndex //遍历的索引
                    // Draws from the first visible block downward until 1.5 view heights are
                    // covered, so the next slots are already in place as the strip moves up.
                    while (index<textBlocks.size&&currentY<=dY*(1.5)){
                        val text=textBlocks[index] //获取当前显示的文本
                        val textRect =Rect()  //获取当前文字的最大外接矩形
                        // Subtracting textRect.top, which is negative for ink above the baseline,
                        // puts each glyph's top at its slot's top edge rather than its baseline.
                        basePaint.getTextBounds(text,0,text.length,textRect) //测量文字边界
                        // Layers are drawn back to front: 3D shadow, glow, outline, and the main
                        // text last, on top.
                        if(config.dyEffect){ //绘制立体效果
                            val x=-getCharStep()*0.5F/textScale-shadowOffsetX //计算x轴显示位置
                            val y=drawY+currentY+shadowOffsetY-textRect.top  //计算y轴显示位置
                            canvas.drawText(text,x,y,accentPaint) //绘制
                        }
                        if (config!!.light){ //绘制光或是高亮白效果
                            val x=-getCharStep()*0.5F/textScale //计算x轴显示位置
                            val y=drawY+currentY-textRect.top  //计算y轴显示位置
                            canvas.drawText(text,x,y.toFloat(),glowPaint) //绘制
                        }
                        if (config!!.edge){ //绘制边框
                            val x=-getCharStep()*0.5F/textScale-5   //计算x轴显示位置
                            val y=drawY+currentY-textRect.top+5  //计算y轴显示位置
                            canvas.drawText(text,x,y.toFloat(),outlinePaint)  //绘制
                        }
                        val x=-getCharStep()*0.5F/textScale //计算x轴显示位置
                        val y=drawY+currentY-textRect.top  //计算y轴显示位置
                        canvas.drawText(text,x,y.toFloat(),basePaint) //绘制
                        currentY+=getScrollStep().toInt() //滚动y轴
                        index++ //索引++
                    }
                    canvas.restore() //恢复画布
                }else{
                    val dx=width
                    val height=height
                    canvas.save() //保存画布
                    canvas.translate(dx*0.5F,0F)  //画布移动
                    // After this rotation the canvas x axis points down the screen and its y axis
                    // points left, so the row runs top to bottom with each glyph turned a quarter
                    // turn clockwise.
                    canvas.rotate(90F)  //画布旋转
                    val block=textBlocks!![blockIndex]  //获取当前文字块
                    blockStep=getCharStep().toInt() //获取滚动步长
                    var currentX=0 //当前绘制x轴
                    var drawX=-scrollOffset //偏移量
                    var index=blockIndex //遍历索引
                    while (index<textBlocks.size&&currentX<=height*(1.5)){
                        val text=textBlocks[index] //获取显示文本
                        val textRect =Rect()  //文本矩形
                        basePaint.getTextBounds(text,0,text.length,textRect) //测量文字边界
                        if(config.dyEffect){ //绘制立体效果
                            val x=drawX+currentX-shadowOffsetX-textRect.left  //计算x显示位置
                            // The baseline sits textSize/2 left of the center on screen, and
                            // glyphs rise from it toward the right, which roughly centers the
                            // column.
                            val y=getFontHeight()*0.5F/textScale+shadowOffsetY  //计算y轴显示位置
                            canvas.drawText(text,x.toFloat(),y,accentPaint) //绘制
                        }
                        if (config!!.light){ //绘制光或是高亮白效果
                            val x=drawX+currentX-textRect.left //计算x轴显示位置
                            val y=getFontHeight()*0.5F/textScale  //计算y显示位置
                            canvas.drawText(text,x.toFloat(),y,glowPaint) //绘制
                        }
                        if (config!!.edge){ //绘制边框
                            val x=drawX+currentX-textRect.left-5  //计算x轴显示位置
                            val y=getFontHeight()*0.5F/textScale+5  //计算y轴显示位置
                            canvas.drawText(text,x.toFloat(),y,outlinePaint) //绘制
                        }
                        val x=drawX+currentX-textRect.left   //计算x轴显示位置
                        val y=getFontHeight()*0.5F/textScale  //计算y轴显示位置
                        canvas.drawText(text,x.toFloat(),y,basePaint)  //绘制
                        currentX+=getCharStep().toInt()  //进行位置偏移
                        index++ //索引++
                    }
                    canvas.restore() //恢复画布
                }
                // The first frame after a reset only records the time, so the strip does not jump.
                if (lastFrameTime==0L) lastFrameTime=System.currentTimeMillis() //初始化上次绘制时间
                val now=System.currentTimeMillis()  //获取当前系统时间
                // maxSpeed is in pixels per second: a 16ms frame at maxSpeed 600 adds 9.6,
                // truncated to 9, and the fraction is lost on every frame.
                scrollOffset += ((now-lastFrameTime)*config!!.maxSpeed/1000).toInt() //更新滚动偏移量
                // A long frame can pass several blocks, so this loops: with blockStep 60 and an
                // offset of 130 it moves two blocks ahead and leaves 10.
                while (scrollOffset>=blockStep){ //当前文字块已经滚动完毕
                    scrollOffset-=blockStep //减去一个步长
                    blockIndex++ //索引++
                    if(blockIndex<textBlocks.size){ //当前索引未达到最大值
                        blockStep=if(config.verticalText){
                            val block=textBlocks[blockIndex] //获取文字
                            getScrollStep().toInt()  //更新滚动步长
                        }else{
                            val block=textBlocks[blockIndex] //获取文字
                            getCharStep().toInt() //更新滚动步长
                        }
                    }else {
                        // Past the last block the strip restarts from the placeholders and drops
                        // any leftover offset, so the text scrolls in again from the far edge.
                        blockIndex=0 //达到最大，滚动清零
                        scrollOffset=0 //滚动数清零
                    }
                }
                lastFrameTime=now //更新当前系统时间
                // Requests the next frame, which keeps the scroll running for as long as scroll
                // mode is on and textBlocks is not empty.
                postInvalidate() //刷新界面
            }
        }else {
            // The static branch draws only texts, never the placeholders, and draws nothing while
            // rebuildScroll runs.
            if(!updating) {
                if (basePaint.alpha < 255) {
                    basePaint.alpha = 255
                    accentPaint.alpha = 255
                    glowPaint.alpha = 255
                    outlinePaint.alpha = 255
                }
                if(config.verticalText){
                    //根据文字数量计算起始边距
                    var marginX=100
                    var marginY=300
                    var oneCharPerLine=true //每行只显示一个文字
                    // There are three layouts. If all characters fit across the width minus 200 and
                    // down the height, they stack one per line, centered. If they fit down the height
                    // minus 300, the same layout is raised 150px. If they fit a grid, rows wrap.
                    // Width 1080, height 1920, textSize 50 and 5 characters give marginX 510 and
                    // marginY 810.
                    if((width-200)/getFontHeight()>texts.size&&height/getFontHeight()>=texts.size){
                        marginX= (width/2-getFontHeight()/2F).toInt()
                        marginY= ((height-texts.size*getFontHeight())/2).toInt()
                    }else if((height-300)/getFontHeight()>=texts.size){
                        marginX= (width/2-getFontHeight()/2F).toInt()
                        marginY= ((height-texts.size*getFontHeight())/2).toInt()-150
                    }else if((width-200)/getFontHeight()*(height/getFontHeight())>texts.size){
                        marginY=((height-(Math.rint(texts.size/((width-200)/getFontHeight()).toDouble()))*getFontHeight()).toInt())/2
                        oneCharPerLine=false
                    }
                    var x=0
                    var y=0
                    // y grows before the first draw, so the first baseline sits one step below
                    // marginY.
                    for (text in texts){
                        if(oneCharPerLine){ //每个文字单独一行
                            y+=getScrollStep().toInt()
                            x=0
                        }else if(getCharStep()+x>width-marginX){ //已经达到最右边，不足以显示一个完整的字符，换行
                            y+=getScrollStep().toInt()
                            x=0
                        }
                        if(config.dyEffect){ //绘制立体效果
                            val fontX=marginX+x+shadowOffsetX  //计算显示位置x轴
                            val fontY=marginY+y+shadowOffsetY  //计算显示位置y轴
                            canvas.drawText(text,fontX,fontY,accentPaint) //绘制
                        }
                        if (config!!.light){ //绘制高亮白效果
                            canvas.drawText(text,(marginX+x).toFloat(),(marginY+y).toFloat(),glowPaint) //绘制
                        }
                        if (config!!.edge){ //绘制边框
                            canvas.drawText(text,(marginX+x).toFloat(),(marginY+y).toFloat(),outlinePaint) //绘制
                        }
                        canvas.drawText(text,(marginX+x).toFloat(),(marginY+y).toFloat(),basePaint) //绘制
                        x+= getCharStep().toInt()
                    }
                }else{
                    //根据文字数量计算起始边距
                    var marginX=300
                    var marginY=100
                    // When everything fits in one column, it is centered along the height, and
                    // marginX places the column's baseline at width/2 - fontHeight/2 from the left
                    // after rotation. Five characters at width 1080, height 1920 and textSize 50
                    // give marginY 810, marginX 570 and a baseline at x 510.
                    if((height-300)/getFontHeight()>texts.size){
                        marginY= ((height-texts.size*getFontHeight())/2f).toInt()
                        marginX = (getFontHeight() / 2 + width / 2F).toInt()
                    }else if((width-600)/getFontHeight()*(height/getFontHeight())>texts.size){
                        marginX = (getFontHeight() / 2 + width / 2F).toInt()
                    }
                    //绘制旋转画布
                    canvas.save() //保存画布
                    // Translating to the right edge before rotating makes rotated y measure
                    // leftward from that edge, so a larger marginX or y moves the text left.
                    canvas.translate(width.toFloat(),0F) //画布移动
                    canvas.rotate(90F) //画布旋转
                    var x=0
                    var y=0
                    for (text in texts){
                        // Starts a new column when the next character would pass the height minus
                        // marginY.
                        if(x+getScrollStep()>height-marginY){ //已经达到最底部，不足以显示一个完整的字符，换列
                            x=0
                            y+= getCharStep().toInt()
                        }
                        if(config.dyEffect){ //绘制立体效果
                            val fontX=x+marginY+shadowOffsetX //计算显示位置x轴
                            val fontY=y+marginX+shadowOffsetY //计算显示位置y轴
                            canvas.drawText(text,fontX.toFloat(),fontY.toFloat(),accentPaint) //绘制
                        }
                        if (config.light){ //绘制高亮白效果
                            canvas.drawText(text,(x+marginY).toFloat(),(y+marginX).toFloat(),glowPaint) //绘制
                        }
                        if (config.edge){ //绘制边框效果
                            canvas.drawText(text,(x+marginY).toFloat(),(y+marginX).toFloat(),outlinePaint) //绘制
                        }
                        canvas.drawText(text,(x+marginY).toFloat(),(y+marginX).toFloat(),basePaint) //绘制
                        x+= getCharStep().toInt()
                    }
                    canvas.restore() //恢复画布
                }
            }
        }
    }

    /**
     * 获取文字高度（含扩大比例）
     */
    private fun getFontHeight():Float{
        // All three size helpers return textSize × 1.2 (60 for textSize 50); they differ only in
        // the axis their callers use them for.
        return basePaint.textSize* textScale
    }

    /**
     * 获取文字滚动步长
     */
    fun getScrollStep():Float{
        return basePaint.textSize* textScale
    }

    /**
     * 获取文字步进
     */
    fun getCharStep():Float{
        return basePaint.textSize* textScale
    }

    /**
     * 重新滚动
     */
    fun rebuildScroll(){
        updating=true
        // Unlike buildTextBlocks, this reuses the texts already split and only recounts the
        // placeholders for the current height and font size before restarting the scroll.
        var i=height / getFontHeight().toInt() + 1
        textBlocks.clear()
        while (i>0){
            textBlocks.add( " " )
            i--
        }
        textBlocks.addAll(texts)
        blockIndex=0
        scrollOffset=0
        lastFrameTime=0L
        updating=false
    }

    /**
     * 测量控件大小
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The spec sizes are taken whatever the mode, so wrap_content fills all the space the
        // parent offers.
        val widthSize = MeasureSpec.getSize(widthMeasureSpec) //最大宽度
        val heightSize = MeasureSpec.getSize(heightMeasureSpec) //最大高度
        setMeasuredDimension(widthSize,heightSize) //设置测量尺寸
    }

    /*
     * 设置新的配置项
     */
    fun setNewConfig(config: com.cyvonor.led.ConfigH?){
        // config must be non-null, or the !! throws. New paints are then created, and in static
        // mode updateShadow inside initPaints posts the redraw.
        this.config= MarqueeConfig(this,config!!)
        initPaints() //初始化画笔
        if(!staticMode){
            // Scroll mode needs new placeholders because their count depends on the font height.
            rebuildScroll()
        }
    }

    /*
     * 加载文字
     */
    fun setText(text:String){
        // Queued on the UI thread, so the placeholder count uses the height at the time it runs
        // rather than at the call; scroll mode needs no extra invalidate because onDraw posts one
        // every frame.
        post {
            buildTextBlocks(text)
            // Static mode does not redraw itself, so the new text needs an explicit invalidate.
            if(staticMode)postInvalidate()
        }
    }

    companion object{
        const val ZERO_VALUE=0
    }
}
