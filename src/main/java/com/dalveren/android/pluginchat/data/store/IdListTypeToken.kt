/*
 * Gives Gson the generic type List<Long> so that stored JSON id lists are read back as longs.
 */
package com.dalveren.android.pluginchat.data.store

import com.google.gson.reflect.TypeToken

class IdListTypeToken : TypeToken<List<Long>>()
