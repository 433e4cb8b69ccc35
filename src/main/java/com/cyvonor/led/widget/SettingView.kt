/*
 * Inflates the settings panel and wires six horizontal lists (text color, font, text size,
 * background image, background color, effect) and a brightness seek bar to listener objects, each
 * of which receives this view. The constructor needs an Activity context, since it casts the
 * context to read the window brightness. Listeners reach the chosen configuration and background
 * through config and container. These are lateinit and stay unset until setConfig and setContainer
 * are called. setConfig also refreshes the effect tiles whose flags are on.
 */
package com.cyvonor.led.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvonor.led.R
import com.cyvonor.led.adapter.ColorAdapter
import com.cyvonor.led.adapter.EffectAdapter
import com.cyvonor.led.adapter.ImageAdapter
import com.cyvonor.led.adapter.TextAdapter
import com.cyvonor.led.adapter.TextSizeAdapter
import com.cyvonor.led.view.BackGroundContainer
import java.io.File
import java.util.Arrays
import listener.CheckChangeListener
import listener.ColorSelectListener
import listener.ImageSelectListener
import listener.ProgressListener
import listener.TextSelectListener
import listener.TextSizeSelectListener
import app.click.MarqueeConfig
import app.setting.EffectSelectListener
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar

class SettingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private var textColorRecycler: RecyclerView
    /**
     * Copied from the configuration's maxSpeed in setConfig and exposed as a plain Java field.
     */
    @JvmField
    var configMode: Int = 0
    lateinit var container: BackGroundContainer
        private set
    /**
     * Window brightness read at construction; a value of -1 means the window follows the system
     * setting.
     */
    var originalBrightness: Float
    lateinit var config: MarqueeConfig
        private set
    val fontNames = ArrayList<String>()
    private var textFontRecycler: RecyclerView
    private var textSizeRecycler: RecyclerView
    private var textEffectRecycler: RecyclerView
    private var bgVideoColorRecycler: RecyclerView
    private var bgColorRecycler: RecyclerView
    private var effectAdapter: EffectAdapter
    fun setConfig(config: MarqueeConfig) {
        this.config = config
        configMode = config.maxSpeed
        // The rb_half radio button is checked exactly when verticalText is on.
        findViewById<RadioButton>(R.id.rb_half).isChecked = config.verticalText
        // Positions follow the icon order in init: 0 dy, 1 light, 2 edge, 3 shadow, 4 background,
        // 5 flash. Each enabled flag rebinds its tile, and none of these flags maps to position 4.
        if (config.flash) {
            effectAdapter.notifyItemChanged(5)
        }
        if (config.shadow) {
            effectAdapter.notifyItemChanged(3)
        }
        if (config.edge) {
            effectAdapter.notifyItemChanged(2)
        }
        if (config.light) {
            effectAdapter.notifyItemChanged(1)
        }
        if (config.dyEffect) {
            effectAdapter.notifyItemChanged(0)
        }
    }

    fun setContainer(container: BackGroundContainer) {
        this.container = container
    }

    init {
        val images = ArrayList<String>()
        val window = (context as Activity).window
        originalBrightness = window.attributes.screenBrightness
        val inflater = LayoutInflater.from(context)
        // Attaching to this FrameLayout lets the findViewById calls below find the inflated
        // children.
        inflater.inflate(R.layout.layout_setting_config, this, true)
        val configRg = findViewById<RadioGroup>(R.id.config_rg)
        configRg.setOnCheckedChangeListener(CheckChangeListener(this))
        textColorRecycler = findViewById(R.id.text_color_recycler)
        textColorRecycler.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        textColorRecycler.addItemDecoration(HorizontalItemDecoration(context))
        val colorList = resources.getStringArray(R.array.color)
        val select: EffectSelectListener = EffectSelectListener(this)
        val colorAdapter = ColorAdapter(colorList, select)
        // Moves the selection to position 1 and notifies both the old and new positions, so each
        // tile rebinds with its marked state.
        val old = colorAdapter.selectedPosition
        colorAdapter.selectedPosition = 1
        colorAdapter.notifyItemChanged(old)
        colorAdapter.notifyItemChanged(1)
        textColorRecycler.setAdapter(colorAdapter)
        // Index 0 holds the literal "null" entry, so fonts found on disk start at index 1.
        fontNames.add("null")
        // Fonts are read from filesDir/resource/font; if that folder is missing, only the "null"
        // entry remains.
        val fontDir = "${context.filesDir.absolutePath}${File.separatorChar}resource${File.separator}font"
        val fontDirFile = File(fontDir)
        if (fontDirFile.exists()) {
            // File.list gives no guaranteed order, so fonts appear in file-system order, unlike
            // the images sorted below.
            val fileNames = fontDirFile.list() as Array<out String>
            val items = listOf(*fileNames)
            fontNames.addAll(items)
        }
        textFontRecycler = findViewById(R.id.text_font_recycler)
        textFontRecycler.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        textFontRecycler.addItemDecoration(HorizontalItemDecoration(context))
        val selectTextListener: TextSelectListener = TextSelectListener(context, this)
        val textAdapter = TextAdapter(fontNames, selectTextListener)
        textFontRecycler.setAdapter(textAdapter)
        textSizeRecycler = findViewById(R.id.text_size_recycler)
        textSizeRecycler.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        textSizeRecycler.addItemDecoration(HorizontalItemDecoration(context))
        val textSize = resources.getStringArray(R.array.text_size)
        val selectTextSizeListener: TextSizeSelectListener = TextSizeSelectListener(this)
        val textSizeAdapter = TextSizeAdapter(textSize, selectTextSizeListener)
        textSizeRecycler.setAdapter(textSizeAdapter)

        // 加载背景视频和背景图
        val dirPath: String =
            "${context.filesDir.absolutePath}${File.separatorChar}resource${File.separator}images"
        val dir = File(dirPath)
        if (dir.exists()) {
            val imageNames = dir.list()
            if (imageNames != null) {
                // Sorting by name fixes the order of the background tiles from one launch to the
                // next.
                Arrays.sort(imageNames)
            }
            val items = listOf(*imageNames as Array<out String>)
            images.addAll(items)
        }
        bgVideoColorRecycler = findViewById(R.id.text_bg_video_recycler)
        bgVideoColorRecycler.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        bgVideoColorRecycler.addItemDecoration(HorizontalItemDecoration(context))
        val selectVideo: ImageSelectListener = ImageSelectListener(this)
        val imageAdapter = ImageAdapter(images, selectVideo)
        bgVideoColorRecycler.setAdapter(imageAdapter)

        bgColorRecycler = findViewById(R.id.text_bg_color_recycler)
        bgColorRecycler.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        bgColorRecycler.addItemDecoration(HorizontalItemDecoration(context))
        // Uses the same color array as the text color list, but this adapter keeps its default
        // selection.
        val bgColorList = resources.getStringArray(R.array.color)
        val selectBgColor: ColorSelectListener = ColorSelectListener(this)
        val bgColorAdapter = ColorAdapter(bgColorList, selectBgColor)
        bgColorRecycler.setAdapter(bgColorAdapter)
        textEffectRecycler = findViewById(R.id.text_effect_recycler)
        textEffectRecycler.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        textEffectRecycler.addItemDecoration(HorizontalItemDecoration(context))
        // This order sets each effect's adapter position, which setConfig relies on when it
        // refreshes tiles.
        val ids = intArrayOf(R.mipmap.text_dy_effect, R.mipmap.text_light_effect, R.mipmap.text_edge_effect, R.mipmap.text_shadow_effect, R.mipmap.text_bg_effect, R.mipmap.text_flash_effect)
        val selectEffect: EffectSelectListener = EffectSelectListener(this)
        effectAdapter = EffectAdapter(ids, selectEffect)
        textEffectRecycler.setAdapter(effectAdapter)
        val brightnessSeekBar = findViewById<DiscreteSeekBar>(R.id.brightness_seek_bar)
        // Brightness changes go to a ProgressListener that holds this view.
        val progressSeekBar: ProgressListener = ProgressListener(this)
        brightnessSeekBar.setOnProgressChangeListener(progressSeekBar)
    }
}
