/*
 * Turns attribute values parsed for this virtual view into a SawtoothView.Attributes and hands it
 * to the SawtoothView it wraps. Int, Float and RP values for the known ids are written into a
 * pending attributes object. String values go to mViewCache instead, and any other id falls
 * through to NativeViewBase. When parsing ends, onParseValueFinished passes the pending object to
 * the native view and starts a new one, so each parse pass begins from the defaults.
 */
package com.dalveren.marketplacecomponents.view.sawtooth

import android.content.Context
import com.libra.c
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.NativeViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewCache

class SawtoothNativeView(context: VafContext, viewCache: ViewCache) :
  NativeViewBase(context, viewCache) {

  val sawtoothView: SawtoothView

  /**
   * Ids are looked up by name once per instance so the when branches can compare plain ints. Only
   * these seven ids are handled here, so sawtoothDiameter, sawtoothSpacing and sawtoothEdgeSpacing
   * keep their Attributes defaults.
   */
  val backgroundId = context.stringLoader.getStringId("background")
  val borderColorId = context.stringLoader.getStringId("borderColor")
  val borderTopWidthId = context.stringLoader.getStringId("borderTopWidth")
  val borderLeftWidthId = context.stringLoader.getStringId("borderLeftWidth")
  val borderRightWidthId = context.stringLoader.getStringId("borderRightWidth")
  val borderBottomWidthId = context.stringLoader.getStringId("borderBottomWidth")
  val borderRadiusId = context.stringLoader.getStringId("borderRadius")

  /**
   * Collects values during a parse pass. It is swapped for a new object after each hand-off and is
   * never reset in place.
   */
  var attributes = SawtoothView.Attributes()

  init {
    sawtoothView = SawtoothView(context.forViewConstruction())
    __mNative = sawtoothView
  }

  /**
   * Order matters: SawtoothView keeps a reference to the object passed in, so the new Attributes
   * is made only after the hand-off. Reusing the old one would let the next pass change what the
   * view draws without going through setAttributes.
   */
  override fun onParseValueFinished() {
    super.onParseValueFinished()
    sawtoothView.setAttributes(attributes)

    attributes = SawtoothView.Attributes()
  }

  /**
   * String values never touch attributes. They are put into mViewCache with code 3 for the two
   * colour ids and 1 for the width and radius ids. Returns true for those ids, otherwise whatever
   * super returns.
   */
  override fun setAttribute(attrId: Int, value: String?): Boolean {
    var result = true
    when (attrId) {
      backgroundId -> mViewCache.put(this, attrId, value, 3)
      borderColorId -> mViewCache.put(this, attrId, value, 3)
      borderTopWidthId -> mViewCache.put(this, attrId, value, 1)
      borderLeftWidthId -> mViewCache.put(this, attrId, value, 1)
      borderRightWidthId -> mViewCache.put(this, attrId, value, 1)
      borderBottomWidthId -> mViewCache.put(this, attrId, value, 1)
      borderRadiusId -> mViewCache.put(this, attrId, value, 1)
      else -> result = super.setAttribute(attrId, value)
    }
    return result
  }

  /**
   * Colours are stored as given, while widths and the radius go through c.a before being stored.
   * Nothing is redrawn here; the values reach the view only in onParseValueFinished.
   */
  override fun setAttribute(attrId: Int, value: Int): Boolean {
    var result = true
    when (attrId) {
      backgroundId -> attributes.bgColor = value
      borderColorId -> attributes.borderColor = value
      borderTopWidthId -> attributes.borderTopWidth = c.a(value)
      borderLeftWidthId -> attributes.borderLeftWidth = c.a(value)
      borderRightWidthId -> attributes.borderRightWidth = c.a(value)
      borderBottomWidthId -> attributes.borderBottomWidth = c.a(value)
      borderRadiusId -> attributes.borderRadius = c.a(value)
      else -> result = super.setAttribute(attrId, value)
    }
    return result
  }

  /**
   * Only the widths and the radius are accepted as floats; a float background or border colour
   * falls through to super.setAttribute.
   */
  override fun setAttribute(attrId: Int, value: Float): Boolean {
    var result = true
    when (attrId) {
      borderTopWidthId -> attributes.borderTopWidth = c.a(value)
      borderLeftWidthId -> attributes.borderLeftWidth = c.a(value)
      borderRightWidthId -> attributes.borderRightWidth = c.a(value)
      borderBottomWidthId -> attributes.borderBottomWidth = c.a(value)
      borderRadiusId -> attributes.borderRadius = c.a(value)
      else -> result = super.setAttribute(attrId, value)
    }
    return result
  }

  override fun setRPAttribute(attrId: Int, value: Float): Boolean {
    var result = true
    when (attrId) {
      // The RP overloads convert through c.c instead of c.a. Other ids go to super.setRPAttribute
      // with the same value.
      borderTopWidthId -> attributes.borderTopWidth = c.c(value)
      borderLeftWidthId -> attributes.borderLeftWidth = c.c(value)
      borderRightWidthId -> attributes.borderRightWidth = c.c(value)
      borderBottomWidthId -> attributes.borderBottomWidth = c.c(value)
      borderRadiusId -> attributes.borderRadius = c.c(value)
      else -> result = super.setRPAttribute(attrId, value)
    }
    return result
  }

  override fun setRPAttribute(attrId: Int, value: Int): Boolean {
    var result = true
    when (attrId) {
      borderTopWidthId -> attributes.borderTopWidth = c.c(value)
      borderLeftWidthId -> attributes.borderLeftWidth = c.c(value)
      borderRightWidthId -> attributes.borderRightWidth = c.c(value)
      borderBottomWidthId -> attributes.borderBottomWidth = c.c(value)
      borderRadiusId -> attributes.borderRadius = c.c(value)
      else -> result = super.setRPAttribute(attrId, value)
    }
    return result
  }

  /**
   * Creates a new SawtoothNativeView on each call, so every instance owns its own SawtoothView.
   */
  class Factory : ViewBase.IBuilder {
    override fun build(context: VafContext, viewCache: ViewCache): ViewBase {
      return SawtoothNativeView(context, viewCache)
    }
  }

}
