package com.dalveren.design.edittext

/**
 * One rule a CustomRobotoEditText checks its text against in validate(); errorMessage is shown
 * when the rule fails.
 */
abstract class TextValidator(val errorMessage: String?) {
    abstract fun isValid(text: CharSequence, isEmpty: Boolean): Boolean
}
