/*
 * Lets the user pick one of three app languages and applies the choice at once.
 * setupLanguageOptions loads a banner image and inflates one radio button per language string
 * resource, tagging each button with that resource id, then checks the default. selectLanguage
 * restyles every button, records the checked button's language tag and switches the Resources
 * locale, so the OK label re-renders in that language. onOkClicked logs a click, then either
 * finishes the activity or saves the new language, shows a loading overlay, flags the session and
 * restarts the app. The constructor passes the view to injectLanguageView, and a subclass binds
 * the child views after inflation.
 */
package com.dalveren.app.ui.tutorial;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.helper.LanguageUtilsKt;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.ImageLoaderFactory;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;

import java.util.ArrayList;
import java.util.List;

public class LanguageSelectionView extends RelativeLayout {

    public int selectedTextColor;

    public int unselectedTextColor;

    public LinearLayout optionContainer;

    public Button okButton;

    public ImageView backgroundImage;

    public DeviceStore languageStore;

    public Activity activity;

    public LoadingOverlay navigator;

    public DataStore sessionStore;

    /**
     * Language tag of the checked option, derived from its string resource id; it stays null until
     * selectLanguage matches a button.
     */
    public String selectedLanguage;

    /**
     * Filled by setupLanguageOptions in display order; each button's tag is an Integer string
     * resource id, which selectLanguage and the click listener unbox.
     */
    public List<RadioButton> languageButtons = new ArrayList<>();

    public LanguageSelectionView(Context context) {
        // The context must implement ValueProvider and its get() must return a TutorialComponent,
        // or these casts throw ClassCastException.
        super(context);
        ((TutorialComponent) ((ValueProvider) context).get()).injectLanguageView(this);
    }

    void onOkClicked() {
        Info.InfoBuilder trackingData = Info.InfoBuilder.Companion.builder()
                .withPageType("language_selection")
                .withTargetType("ok_button");
        TrackingEvent event = new TrackingEvent(Info.Companion.click(trackingData, null));
        UserActionV3.Companion.create(event).log();

        // An unchanged choice only closes the screen; any other choice is persisted, then the app
        // is restarted.
        if (languageStore.getLanguage().equals(selectedLanguage)) {
            activity.finish();
        } else {
            languageStore.languagePref.set(selectedLanguage);
            navigator.showWithMessage(null);
            // The language-changed flag is committed before restartApp is called.
            sessionStore.setLanguageChanged(Boolean.TRUE);
            sessionStore.commit();
            ShopeeApplication.restartApp(false, null, null, null);
        }
    }

    public final void selectLanguage(@StringRes int i18nStrRes) {
        for(RadioButton radioButton : languageButtons) {
            // A button without an Integer tag would throw here when the null is unboxed.
            @StringRes int radioButtonLangRes = (Integer) radioButton.getTag();
            if(i18nStrRes == radioButtonLangRes) {
                //Change font color and add checkmark
                radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.com_ixtefen_shopee_ic_ok), null);
                radioButton.setTextColor(selectedTextColor);
                this.selectedLanguage = LanguageUtilsKt.getLanguageTag((Integer) radioButton.getTag());

                //We update the language now
                Resources res = getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                Configuration conf = res.getConfiguration();
                conf.setLocale(DeviceStore.toLocale(selectedLanguage));
                res.updateConfiguration(conf, dm);
                // The shared AppKitTools.resources is refreshed from the application only when one
                // is set.
                Application appSession = AppKitTools.application;
                if (appSession != null) {
                    AppKitTools.resources = appSession.getResources();
                }

                okButton.setText(R.string.sp_label_ok);
            } else {
                //Deselect language and remove checkmark
                radioButton.setCompoundDrawables(null, null, null, null);
                radioButton.setTextColor(unselectedTextColor);
            }
        }
    }

    public void setupLanguageOptions() {
        int height;
        // Banner height is width / 1.9, truncated: a 1080 px wide screen gives 1080 / 1.9 =
        // 568.42, so 568 px.
        int width = AppKitTools.getScreenWidth();
        height = (int) (AppKitTools.getScreenWidth() / 1.9f);
        RequestBuilder builder = ImageLoaderFactory.INSTANCE.getImageLoader().with(getContext())
                .newRequest();
        builder.url = ("http://content.example/conf_a/D96ADD52E5434118.png");
        RequestBuilder rb = builder;
        rb.override(width, height);
        rb.scaleType = ScaleType.CENTER_CROP;
        rb.crossFade(true);
        rb.into(backgroundImage);

        // The order of this list sets the order of the options on screen.
        ArrayList<Integer> languageString = new ArrayList<>();
        languageString.add(R.string.label_english);
        languageString.add(R.string.label_malay);
        languageString.add(R.string.label_simplified_chinese);

        int defaultSelection = getDefaultLangId();
        for (int i18nStringResourceId : languageString) {
            // Inflated with attachToRoot false, so the button is added once, below, with explicit
            // match-parent width.
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.language_init_item_layout, optionContainer, false);
            radioButton.setTag(i18nStringResourceId);
            radioButton.setText(i18nStringResourceId);
            radioButton.setOnClickListener(v -> selectLanguage((Integer) v.getTag()));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            optionContainer.addView(radioButton, params);
            languageButtons.add(radioButton);
        }
        // Runs only after all buttons exist, so the default is checked and every other button is
        // reset to the unselected style.
        selectLanguage(defaultSelection);
    }

    private int getDefaultLangId() {
        // Always English, whatever language is already stored.
        return R.string.label_english;
    }
}
