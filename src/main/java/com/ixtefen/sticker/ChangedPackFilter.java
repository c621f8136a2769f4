/*
 * Keeps a server manifest pack only when it is new or changed against the local manifest. Packs
 * are matched by pid and compared by md5 string.
 */
package com.ixtefen.sticker;

import com.ixtefen.sticker.model.StickerManifest;
import com.ixtefen.sticker.model.StickerManifestPack;

import io.reactivex.functions.Predicate;

public class ChangedPackFilter implements Predicate<StickerManifestPack> {
	public final StickerManifest localManifest;

	public ChangedPackFilter(StickerRepository repository, StickerManifest localManifest) {
		this.localManifest = localManifest;
	}

	@Override
	public boolean test(final StickerManifestPack serverPack) throws Exception {
		// With no local pack list at all, every server pack passes and is fetched again.
		if (localManifest.getPacks() == null) {
			return true;
		}
		for (StickerManifestPack localPack : localManifest.getPacks()) {
			if (localPack.getPid().equals(serverPack.getPid())) {
				// For example, local (a, x) against server (a, x) is dropped, while against (a, y)
				// it is kept. A pid with no local match falls through to true.
				return !localPack.getMd5().equals(serverPack.getMd5());
			}
		}
		return true;
	}
}
