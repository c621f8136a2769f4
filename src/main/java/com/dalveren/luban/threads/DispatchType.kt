package com.dalveren.luban.threads

/** Where a task runs; see toDispatcher. */
enum class DispatchType {
    MAIN,
    UI,
    IO,
    DEFAULT,
    SINGLE,
    MAIN_IMMEDIATE,
    IMMEDIATE,
    IDLE
}
