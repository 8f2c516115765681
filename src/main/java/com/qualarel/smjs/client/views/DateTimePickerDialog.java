/*
 * Shows an AlertDialog with a date picker and a 24-hour time picker, keeps the chosen moment
 * between about one minute before now and thirty days ahead, and reports it through
 * DateSelectListener. showDialog inflates the pickers, narrows their inner NumberPicker columns,
 * seeds them from dateText and builds the dialog. Every date or time change reruns onDateChanged,
 * which clamps the value and updates the title and selectedDateTime. dateText holds the display
 * form with 年, 月 and 日, while selectedDateTime holds the yyyy-MM-dd HH:mm:ss form.
 */
package com.qualarel.smjs.client.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.util.DimenUtil;
import com.qualarel.smjs.client.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateTimePickerDialog implements DatePicker.OnDateChangedListener,
        TimePicker.OnTimeChangedListener {
    /**
     * Display-form text of the current choice; it seeds the pickers and is rewritten by
     * ConfirmDialogListener after confirmation.
     */
    String dateText;

    /**
     * Last clamped choice in yyyy-MM-dd HH:mm:ss form, written only by onDateChanged and null
     * until the dialog has been shown.
     */
    String selectedDateTime;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private AlertDialog dialog;
    private Activity activity;
    private String displayText;

    /**
     * dateText may be null or empty to start at the current time.
     */
    public DateTimePickerDialog(Activity activity, String dateText) {
        this.activity = activity;
        this.dateText = dateText;
    }

    // 初始化DateTimePicker
    public void initPickerValues() {
        // Does nothing until showDialog has looked up both pickers.
        if (datePicker != null && timePicker != null) {
            Calendar calendar = Calendar.getInstance();
            // Without text the pickers start at the current time, and dateText gets an unpadded
            // display string, for example 9:5 for five past nine, which becomes the dialog title.
            if (this.dateText == null || "".equals(this.dateText)) {
                this.dateText = calendar.get(Calendar.YEAR) + "年"
                        + (calendar.get(Calendar.MONTH) + 1) + "月"
                        + calendar.get(Calendar.DAY_OF_MONTH)
                        + "日 "
                        + calendar.get(Calendar.HOUR_OF_DAY)
                        + ":"
                        + calendar.get(Calendar.MINUTE);
            } else {
                // Otherwise the text must follow the form that parseDateTime splits, or parsing
                // throws.
                calendar = parseDateTime(this.dateText);
            }
            // Passing this as the listener routes later date changes to onDateChanged.
            datePicker.init(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), this);
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        }
    }

    /**
     * Each call inflates new pickers and replaces the stored dialog.
     */
    public AlertDialog showDialog(TextView textView, DateSelectListener listener) {
        LinearLayout dateTimeLayout = (LinearLayout) activity
                .getLayoutInflater().inflate(R.layout.common_datetime, null);
        datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
        timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);

        timePicker.setIs24HourView(true);

        styleNumberPickers(datePicker);
        styleNumberPickers(timePicker);

        initPickerValues();
        timePicker.setOnTimeChangedListener(this);
        dialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_DARK)
                .setTitle(dateText)
                .setView(dateTimeLayout)
                .setPositiveButton("确定", new ConfirmDialogListener(this, textView, listener))
                .setNegativeButton("取消", new CancelDialogListener(this))
                .show();
        // Runs one clamp-and-format pass now that dialog is set, since onDateChanged writes the
        // title through it; this also fills selectedDateTime before any user change.
        onDateChanged(null, 0, 0, 0);
        return dialog;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Both pickers share one handler because onDateChanged reads every value from the pickers
        // and ignores its arguments.
        onDateChanged(null, 0, 0, 0);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

        // Seconds and milliseconds keep the values of the current instant, because set only
        // replaces year through minute.
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(),
                datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
                timePicker.getCurrentMinute());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        SimpleDateFormat sdfPost = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        // 判断选择的时间是否大于当前时间
        if ((calendar.getTime().getTime()+60*1000) < System.currentTimeMillis()) {
            // Lower bound: a choice more than one minute in the past resets the pickers and
            // outputs to now; for example, now minus 90 s plus 60 s is still below now, so it
            // resets.
            LogUtil.debug("pickerdev", "选择的时间小了");
            Calendar resetCalendar = Calendar.getInstance();
            resetCalendar.setTimeInMillis(System.currentTimeMillis());
            datePicker.init(resetCalendar.get(Calendar.YEAR),
                    resetCalendar.get(Calendar.MONTH),
                    resetCalendar.get(Calendar.DAY_OF_MONTH), this);
            LogUtil.debug("pickerdev", "hour:" + resetCalendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentHour(resetCalendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(resetCalendar.get(Calendar.MINUTE));
            displayText = sdf.format(resetCalendar.getTime());
            this.selectedDateTime = sdfPost.format(resetCalendar.getTime());
            dialog.setTitle(displayText);
        } else if (calendar.getTime().getTime()+60*1000 > System
                .currentTimeMillis() + 86400000L*30) {
            // Upper bound: if the choice plus one minute passes now plus 30 days, it resets to
            // exactly now plus 30 days. 86400000L * 30 is 2,592,000,000 ms, beyond the int range,
            // so the L suffix keeps the product a long.
            LogUtil.debug("pickerdev", "选择的时间大了");
            Calendar resetCalendar = Calendar.getInstance();
            resetCalendar.setTimeInMillis(System.currentTimeMillis() + 86400000L*30); // 86400000精确为天
            datePicker.init(resetCalendar.get(Calendar.YEAR),
                    resetCalendar.get(Calendar.MONTH),
                    resetCalendar.get(Calendar.DAY_OF_MONTH), this);
            LogUtil.debug("pickerdev", "hour:" + resetCalendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentHour(resetCalendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(resetCalendar.get(Calendar.MINUTE));
            displayText = sdf.format(resetCalendar.getTime());
            this.selectedDateTime = sdfPost.format(resetCalendar.getTime());
            dialog.setTitle(displayText);
        } else {
            // In range: the picked moment is used as is, formatted once for the title and once for
            // the listener.
            displayText = sdf.format(calendar.getTime());
            this.selectedDateTime = sdfPost.format(calendar.getTime());
            dialog.setTitle(displayText);
        }
    }

    /**
     * Splits at the first 日, then 年, 月 and the colon; for example, the time part " 09:30" gives
     * hour 9 and minute 30 after trim. Month is reduced by one because Calendar months start at 0,
     * and an empty part makes Integer.valueOf throw NumberFormatException.
     */
    private Calendar parseDateTime(String dateTime) {
        Calendar calendar = Calendar.getInstance();
        String datePart = substringAtSeparator(dateTime, "日", "index", "front");

        String timePart = substringAtSeparator(dateTime, "日", "index", "back");
        String year = substringAtSeparator(datePart, "年", "index", "front");
        String yearPart = substringAtSeparator(datePart, "年", "index", "back");
        String month = substringAtSeparator(yearPart, "月", "index", "front");
        String day = substringAtSeparator(yearPart, "月", "index", "back");
        String hour = substringAtSeparator(timePart, ":", "index", "front");

        String minute = substringAtSeparator(timePart, ":", "index", "back");
        calendar.set(Integer.valueOf(year.trim()).intValue(),
                Integer.valueOf(month.trim()).intValue() - 1,
                Integer.valueOf(day.trim()).intValue(),
                Integer.valueOf(hour.trim()).intValue(),
                Integer.valueOf(minute.trim()).intValue());
        return calendar;
    }

    /**
     * indexPosition "index", in any case, searches for the first separator and any other value for
     * the last. cutTime "front" returns the text before it and any other value the text after it.
     * Example: ("09:30", ":", "index", "back") gives "30". A missing separator gives "", and index
     * + 1 skips only one character, so separators are expected to be one character long.
     */
    public static String substringAtSeparator(String dateTime,
                                              String separator, String indexPosition, String cutTime) {
        int index = 0;
        if (indexPosition.equalsIgnoreCase("index")) {
            index = dateTime.indexOf(separator);
        } else {
            index = dateTime.lastIndexOf(separator);
        }
        if (cutTime.equalsIgnoreCase("front")) {
            if (index != -1) {
                return dateTime.substring(0, index);
            }
        } else if (index != -1) {
            return dateTime.substring(index + 1, dateTime.length());
        }

        return "";
    }

    /**
     * Converts the yyyy-MM-dd HH:mm:ss form to the display form, dropping the seconds, so 14:05:00
     * shows as 14:05. A parse failure is printed and leaves date null before formatting.
     */
    public String reformatDateTime(String dateTime) {
        SimpleDateFormat sdfPost = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        Date date = null;
        try {
            date = sdfPost.parse(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdf.format(date);
    }

    // Dialog中对DatePicker和TimePicker进行设置
    private void styleNumberPickers(FrameLayout datePickerLayout) {
        // DatePicker and TimePicker are FrameLayouts, so both can be passed here; every column
        // found gets the same size.
        List<NumberPicker> numberPickers = findNumberPickers(datePickerLayout);
        for (NumberPicker numberPicker : numberPickers) {
            styleNumberPicker(numberPicker);
        }
    }

    // 找到DatePicker和TimePicker中的NumberPicker元素
    private List<NumberPicker> findNumberPickers(ViewGroup viewGroup) {
        // Collects NumberPicker children of this group. On a LinearLayout child it recurses, and
        // if that subtree holds any NumberPicker it returns that list at once, dropping pickers
        // gathered earlier at this level and later siblings.
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        View child = null;
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPickers((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    // 对两个DatePicker和TimePicker的"内部数字滚控制件(NumbelPicker)进行格式化控制"
    private void styleNumberPicker(NumberPicker numberPicker) {
        // Each column gets a seventh of the screen width by integer division, for example 1080 px
        // gives 154 px, plus a 10 px margin on each side.
        android.widget.LinearLayout.LayoutParams lParams = new android.widget.LinearLayout.LayoutParams(
                DimenUtil.screenWidth / 7, LinearLayout.LayoutParams.WRAP_CONTENT);
        lParams.setMargins(10, 0, 10, 0);
        numberPicker.setLayoutParams(lParams);
    }

    // 对话框获取日期以后的回调接口
    public interface DateSelectListener {
        /**
         * Receives the yyyy-MM-dd HH:mm:ss form of the confirmed choice.
         */
        void onDateSelected(String sql_date);
    }
}
