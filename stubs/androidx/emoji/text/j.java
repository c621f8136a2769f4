// Stand-in for androidx.emoji (EmojiCompat 1.x, not served; emoji2 is a different API) and the classes the shrinker
// merged into its package: the app's configuration without a font (system emoji only).
package androidx.emoji.text;

public class j extends f.c {
}
