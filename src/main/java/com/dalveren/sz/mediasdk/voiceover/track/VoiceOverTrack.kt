/*
 * Concrete voiceover tracker that reuses all reporting from BaseVoiceOverTrack unchanged.
 */
package com.dalveren.sz.mediasdk.voiceover.track

import com.dalveren.sz.mediasdk.voiceover.compat.VoiceoverInfo

class VoiceOverTrack(
    entity: VoiceoverInfo
) : BaseVoiceOverTrack(entity)
