/*
 * Lets the user choose between English and Vietnamese and toggle sound and music. onViewCreated
 * must create preferencesHelper before onContentViewReady runs, because that method reads the
 * stored sound and music flags. It applies those flags through setSoundEnabled and
 * setMusicEnabled, which update the icon selection, MusicUtil and the musicEnabled and
 * soundEnabled fields. Later taps go through onOptionClick: the toggles invert those fields, and
 * the language icons call the activity and LocaleUtil.
 */
package com.torbedex.app.module.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.helper.SharedPreferencesHelper
import com.torbedex.app.utils.LocaleUtil
import com.torbedex.app.utils.MusicUtil
import com.torbedex.jetthailibrary.common.utils.Languages
import com.th1games.tyboi.R

class SettingDialog : BasicDialogFragment() {

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var preferencesHelper: SharedPreferencesHelper
    override fun getLayoutId(): Int {
        return R.layout.dialog_setting
    }

    override fun getDialogSize(): Size
        = Size.small

    private fun onContentViewReady(view: View) {
        val view = requireView()
        val dialog = view.findViewById<RelativeLayout>(R.id.rl_dialog)
        addCloseButton(dialog)

        // Get current language from activity if available
        val currentLang = indexActivity?.getCurrentLanguage().toString()

        // Set the initial state of language buttons
        val langEn = view.findViewById<ImageView>(R.id.langEn)
        val langVn = view.findViewById<ImageView>(R.id.langVn)
        // Any language other than English marks the Vietnamese icon as selected.
        val isEnglish = currentLang == Languages.englishCode
        langEn.setSelected(isEnglish)
        langVn.setSelected(!isEnglish)

        // Both setters call requireView, so they work here only because the view already exists;
        // they also push the stored values into MusicUtil each time the dialog opens.
        setSoundEnabled(preferencesHelper.isSoundEnabled)
        setMusicEnabled(preferencesHelper.isMusicEnabled)

        // Add click listeners
        val langEn2 = view.findViewById<ImageView>(R.id.langEn)
        langEn2.setDebouncedClickListener(0L) {
            onOptionClick(langEn)
        }
        val langVn2 = view.findViewById<ImageView>(R.id.langVn)
        langVn2.setDebouncedClickListener(0L) {
            onOptionClick(langVn)
        }
        val ivSound = view.findViewById<ImageView>(R.id.ivSound)
        ivSound.setDebouncedClickListener(0L) {
            onOptionClick(ivSound)
        }
        val ivMusic = view.findViewById<ImageView>(R.id.ivMusic)
        ivMusic.setDebouncedClickListener(0L) {
            onOptionClick(ivMusic)
        }
    }

    fun onOptionClick(view: View?) {
        when (view?.id) {
            R.id.langEn -> {
                // Tapping a language does not change which icon is selected; that state is set
                // only when the view is built.
                indexActivity?.setLanguage(Languages.englishCode)
                LocaleUtil.saveLanguage(context, Languages.englishCode)
            }

            R.id.langVn -> {
                indexActivity?.setLanguage(Languages.vietnameseCode)
                LocaleUtil.saveLanguage(context, Languages.vietnameseCode)
            }

            R.id.ivSound -> {
                // Inverts the value mirrored in this class. The new value goes to MusicUtil,
                // because preferencesHelper is only read in this class.
                setSoundEnabled(!soundEnabled)
            }
            
            R.id.ivMusic -> {
                setMusicEnabled(!musicEnabled)
            }

            else -> {
                // The four wired listeners never reach this branch; it runs only for other views
                // or a null view.
                println("no")
            }
        }
    }

    /**
     * False until onContentViewReady loads the stored values through the setters.
     */
    private var musicEnabled: Boolean = false
    private var soundEnabled: Boolean = false

    fun setMusicEnabled(musicEnabled: Boolean) {
        this.musicEnabled = musicEnabled

        // requireView throws IllegalStateException if this is called while the fragment has no
        // view, for example after onDestroyView.
        val view = requireView()
        val ivMusic = view.findViewById<ImageView>(R.id.ivMusic)
        ivMusic.isSelected = musicEnabled
        MusicUtil.setMusicEnabled(musicEnabled)
    }
    fun setSoundEnabled(soundEnabled: Boolean) {

        this.soundEnabled = soundEnabled

        val view = requireView()
        val ivSound = view.findViewById<ImageView>(R.id.ivSound)
        ivSound.isSelected = soundEnabled
        MusicUtil.setSoundEnabled(soundEnabled)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        preferencesHelper = SharedPreferencesHelper(context)
        onContentViewReady(view)
    }
}
