/*
 * Builds a fresh SSZMenuEntity for a menu id from a fixed table pairing each id with a drawable, a
 * label string resource and a name string.
 */
package com.dalveren.sz.mediasdk.editpage.menu;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.editpage.entity.SSZMenuEntity;

public final class MenuEntityFactory {
    /**
     * Maps a menu id to its entity. Ids without a case (4, 11 and any other) get an entity with id
     * -1 and zero icon and text resources, so the requested id cannot be recovered. Every entity
     * is built usable.
     */
    public static final SSZMenuEntity create(int id) {
        // The empty string fills the fourth argument of every entity and both string arguments of
        // the fallback; sharing one reference is harmless because Java strings are immutable.
        String string = "";
        switch (id) {
            // Id 1 is the one listed case whose fifth argument is empty rather than a name such as
            // "trimmer".
            case 1:
                return new SSZMenuEntity(id, R.drawable.media_sdk_ic_edit_sound, R.string.media_sdk_btn_name_sound, string, "", true);
            case 2:
                return new SSZMenuEntity(id, R.drawable.media_sdk_ic_edit_trimmer, R.string.media_sdk_btn_name_trimmer, string, "trimmer", true);
            case 3:
                return new SSZMenuEntity(id, R.drawable.media_sdk_ic_edit_magic, R.string.media_sdk_btn_name_magic, string, "magic", true);
            case 5:
                return new SSZMenuEntity(id, R.drawable.media_sdk_ic_edit_sticker, R.string.media_sdk_btn_name_stickers, string, "stickers", true);
            case 6:
                return new SSZMenuEntity(id, R.drawable.media_sdk_ic_edit_text, R.string.media_sdk_btn_text, string, "text", true);
            case 7:
                return new SSZMenuEntity(id, R.drawable.media_sdk_ic_music_unselected, R.string.media_sdk_btn_name_add_music, string, "add_music", true);
            case 8:
                return new SSZMenuEntity(id, R.drawable.media_sdk_ic_edit_voiceover, R.string.media_sdk_btn_voiceover, string, "voiceover", true);
            case 9:
                return new SSZMenuEntity(id, R.drawable.media_sdk_ic_edit_effects, R.string.media_sdk_btn_name_effects, string, "effects", true);
            case 10:
                return new SSZMenuEntity(id, R.drawable.media_sdk_ic_voiceeffect, R.string.media_sdk_btn_voiceeffect, string, "voice_effects", true);
            // Id 100 stands outside the 1–10 run; MenuStateObserver handles it as the volume item.
            case 100:
                return new SSZMenuEntity(id, R.drawable.media_sdk_ic_volume, R.string.media_sdk_music_panel_tab_volume, string, "volume", true);
            // A new object is returned on each call, even for the fallback, so callers can change
            // one entity without affecting another.
            default:
                return new SSZMenuEntity(-1, 0, 0, string, string, true);
        }
    }
}
