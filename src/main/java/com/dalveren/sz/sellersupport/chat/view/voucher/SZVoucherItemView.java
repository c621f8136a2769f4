/*
 * Shows a single voucher card that can be loading, showing content, showing an error, or offering
 * a retry, and fills its texts from a voucher response entity. The constructor starts in the
 * loading state. Callers switch state with the show methods, which toggle the texts, the button,
 * the fail text and the progress bar. bindVoucher fills the title, minimum spend and end-date
 * texts but never changes visibility, so showContent must also be called for those texts to
 * appear.
 */
package com.dalveren.sz.sellersupport.chat.view.voucher;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.sdk.modules.app.application.AppInfo2;
import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;
import com.dalveren.sz.sellersupport.chat.util.AppInfoUtil;
import com.dalveren.sz.sellersupport.chat.util.PriceFormatUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class SZVoucherItemView extends RelativeLayout {

  public TextView titleText;
  public TextView contentText;
  public TextView validTillText;
  public SZVoucherItemButton button;
  public TextView failText;
  public ProgressBar progressBar;

  public SZVoucherItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.sz_generic_message_voucher_childview_item_view, this);
    titleText = findViewById(R.id.tv_voucher_title);
    contentText = findViewById(R.id.tv_voucher_content);
    validTillText = findViewById(R.id.tv_valid_till);
    button = findViewById(R.id.voucher_item_button);
    progressBar = findViewById(R.id.loading_progress);
    failText = findViewById(R.id.tv_fail);

    // The card starts out as a spinner until the owner decides what to show.
    showLoading();
  }

  public void bindVoucher(GetVoucherResponseEntity entity) {
    // The title depends on the reward: coin_cashback gives a coins-back percentage, an amount
    // discount gives a formatted price, and anything else gives a percentage-off text.
    boolean isCoin = "coin_cashback".equals(entity.getReward().getType());
    boolean isAmountDiscount = "amount".equals(entity.getReward().getDiscount_type());
    double value = entity.getReward().getValue();
    String title;
    if (isCoin) {
      // The int cast truncates, so a value of 12.7 shows as "12%".
      String discount = (int) value + "%";
      title = String.format(AppKitTools.getString(R.string.chat_voucher_coinsback), discount);
    } else if (isAmountDiscount) {
      // The double is passed as text, so 5000.0 reaches formatPrice as "5000.0".
      title = PriceFormatUtil.formatPrice(value + "");
    } else {
      int newValue = (int) value;
      AppInfo2 appInfo = AppInfoUtil.getAppInfo();
      // When no app info is available the language falls back to "id", which takes the generic off
      // text below.
      String lang = appInfo != null ? appInfo.language : "id";
      String discount = newValue + "%";
      int offRes = R.string.chat_voucher_off;
      // For zh-Hant only, both the string resource and the discount text change; the discount text
      // comes from formatTwDiscount applied to the truncated integer.
      if ("zh-Hant".equalsIgnoreCase(lang)) {
        offRes = R.string.sz_chat_flashSale_off_tw;
        discount = PriceFormatUtil.formatTwDiscount(newValue);
      }
      title = String.format(AppKitTools.getString(offRes), discount);
    }
    String minSpend =
        String.format(
            AppKitTools.getString(R.string.chat_voucher_minSpend),
            PriceFormatUtil.formatPrice(entity.getMin_basket_size() + ""));
    String endTimeFormat = AppKitTools.getString(R.string.chat_voucher_endTime);
    // end time comes as a UTC date string; turn it into a timestamp, then into the display format
    String endTime = entity.getEnd_time();
    Date endDate;
    try {
      // The pattern expects a numeric offset after the seconds, such as +0000. Input that does not
      // match throws ParseException and leaves endDate null.
      SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
      utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
      endDate = utcFormat.parse(endTime);
    } catch (ParseException e) {
      Logger2.report(e, "CRM DateTimeUtil utcToTimestamp error", false, false);
      endDate = null;
    }
    // After a parse failure the text becomes "0", which is later formatted as the epoch instant
    // rather than left blank.
    String endTimeText = (endDate == null ? 0L : endDate.getTime()) + "";
    try {
      SimpleDateFormat displayFormat =
          new SimpleDateFormat(AppKitTools.getString(R.string.sz_chat_time_format));
      // If this conversion or the formatting throws, endTimeText keeps the raw millisecond string,
      // and that string is what ends up in the valid-till text.
      long timestamp = Long.valueOf(endTimeText);
      endTimeText = displayFormat.format(new Date(timestamp));
    } catch (Exception e) {
      Logger2.report(e, "CRM DateTimeUtil getTime error", false, false);
    }
    String validTill = String.format(endTimeFormat, endTimeText);
    // The three texts are staged in a map under fixed keys and read back right below; the keys
    // must match on both sides.
    HashMap<String, String> showData = new HashMap<>();
    showData.put("title", title);
    showData.put("min_spend", minSpend);
    showData.put("valid_till", validTill);

    // fill info
    titleText.setText(showData.get("title"));
    contentText.setText(showData.get("min_spend"));
    validTillText.setText(showData.get("valid_till"));
  }

  /**
   * Shows a permanent error with no retry: only the two-line fail text stays visible.
   */
  public void showError() {
    titleText.setVisibility(GONE);
    contentText.setVisibility(GONE);
    validTillText.setVisibility(GONE);
    button.setVisibility(GONE);
    failText.setVisibility(VISIBLE);
    progressBar.setVisibility(GONE);
    // showLoadFailed may have made the fail text clickable by setting a retry listener; this turns
    // click handling off for the error state.
    failText.setClickable(false);
    String clickLabel = AppKitTools.getString(R.string.chat_voucher_error);
    String buttonLabel = AppKitTools.getString(R.string.chat_voucher_cannotdisplay);
    String failLabel = clickLabel + "\n" + buttonLabel;
    failText.setText(failLabel);
  }

  public void showLoadFailed(OnClickListener retryClickListener) {
    titleText.setVisibility(GONE);
    contentText.setVisibility(GONE);
    validTillText.setVisibility(GONE);
    button.setVisibility(GONE);
    failText.setVisibility(VISIBLE);
    progressBar.setVisibility(GONE);
    String clickLabel = AppKitTools.getString(R.string.chat_voucher_load_fail);
    String buttonLabel = AppKitTools.getString(R.string.chat_retry);
    // The labels are joined with no separator. The spans split at clickLabel's length: if
    // clickLabel has 10 chars and failLabel 15, then 0–10 gets the retry text color and 10–15 the
    // main color.
    String failLabel = clickLabel + buttonLabel;
    ForegroundColorSpan normalSpan =
        new ForegroundColorSpan(
            AppKitTools.getColor(
                R.color.sz_generic_voucher_retry_text_color));
    ForegroundColorSpan buttonSpan =
        new ForegroundColorSpan(AppKitTools.getColor(R.color.sz_generic_main_color));
    SpannableString spanFailLabel = new SpannableString(failLabel);
    spanFailLabel.setSpan(normalSpan, 0, clickLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spanFailLabel.setSpan(buttonSpan, clickLabel.length(), failLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    failText.setText(spanFailLabel);
    // The whole fail text is the retry target, not just the colored part.
    failText.setOnClickListener(retryClickListener);
  }

  public void showLoading() {
    titleText.setVisibility(GONE);
    contentText.setVisibility(GONE);
    validTillText.setVisibility(GONE);
    button.setVisibility(GONE);
    failText.setVisibility(GONE);
    progressBar.setVisibility(VISIBLE);
  }

  /**
   * Reveals the content views, but their text comes only from an earlier or later bindVoucher
   * call.
   */
  public void showContent() {
    titleText.setVisibility(VISIBLE);
    contentText.setVisibility(VISIBLE);
    validTillText.setVisibility(VISIBLE);
    button.setVisibility(VISIBLE);
    failText.setVisibility(GONE);
    progressBar.setVisibility(GONE);
  }

  public SZVoucherItemButton getButton() {
    return button;
  }
}
