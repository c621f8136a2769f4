/*
 * Injection entry points for the tutorial slide view and the language selection view.
 */
package com.dalveren.app.ui.tutorial;

import com.dalveren.app.activity.ActivityComponent;

public interface TutorialComponent extends ActivityComponent {
    void injectSlides(TutorialView view);
    void injectLanguageView(LanguageSelectionView v);
}
