package com.dalveren.app.apprl.routes

import com.dalveren.app.apprl.routes.base.ReactPageRoute

/** A product's reviews. */
class ProductReviewRoute : ReactPageRoute("PRODUCT_REVIEW")
