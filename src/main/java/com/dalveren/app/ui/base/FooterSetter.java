/*
 * Contract for giving an adapter a supplier of its footer view.
 */
package com.dalveren.app.ui.base;

public interface FooterSetter {

    void setFooter(HeaderFooterAdapter2.ViewSupplier footerView);

}
