package com.dalveren.selectionview.listener

/** How the selected box changed; type is the code sent to JS. */
enum class ChangeType(val type: Int) {
    SWITCH(0),
    MOVE(1),
    SCALE(2)
}
