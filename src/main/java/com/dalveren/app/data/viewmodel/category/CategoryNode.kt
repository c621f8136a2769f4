package com.dalveren.app.data.viewmodel.category

/**
 * A category of the product category tree, as a pick list shows it by its name.
 */
class CategoryNode(val name: String?)
