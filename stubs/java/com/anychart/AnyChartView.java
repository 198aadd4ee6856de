// Stands in for AnyChart's chart view (AnyChart-Android, not served; it runs the chart script in a web view with
// AnyChart's JavaScript library). This one reads the data points and the first colour out of the chart's script and
// draws them as plain columns with their labels.
package com.anychart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import chart.JsBridge;
import charts.ChartSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnyChartView extends View {
    private static final Pattern POINT = Pattern.compile("\\{x: \"((?:[^\"\\\\]|\\\\.)*)\", value: ([-0-9.Ee]+|NaN|Infinity)\\}");
    private static final Pattern COLOR = Pattern.compile("\\.color\\(\"(#[0-9A-Fa-f]{6,8})\"\\);");

    private final List<String> labels = new ArrayList<>();
    private final List<Double> values = new ArrayList<>();
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnyChartView(Context context) {
        this(context, null);
    }

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar.setColor(Color.DKGRAY);
        text.setColor(Color.DKGRAY);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(getResources().getDisplayMetrics().scaledDensity * 10);
    }

    public void setChart(ChartSpec chart) {
        // The chart argument is ignored; the points and colour come from the script JsBridge hands
        // over and are drawn as plain columns whatever the chart type, unlike AnyChart, which
        // renders the chart in a web view with its JavaScript library.
        String script = JsBridge.getInstance().takeScript();
        labels.clear();
        values.clear();
        Matcher point = POINT.matcher(script);
        while (point.find()) {
            labels.add(point.group(1).replace("\\\"", "\"").replace("\\\\", "\\"));
            double value = Double.parseDouble(point.group(2));
            values.add(Double.isNaN(value) || Double.isInfinite(value) ? 0d : value);
        }
        Matcher color = COLOR.matcher(script);
        if (color.find()) bar.setColor(Color.parseColor(color.group(1)));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (values.isEmpty()) return;
        double max = 0;
        for (double v : values) max = Math.max(max, v);
        float labelHeight = text.getTextSize() * 1.5f;
        float chartHeight = getHeight() - getPaddingTop() - getPaddingBottom() - labelHeight;
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) values.size();
        float base = getPaddingTop() + chartHeight;
        for (int i = 0; i < values.size(); i++) {
            float left = getPaddingLeft() + i * slot;
            float height = max > 0 ? (float) (values.get(i) / max * chartHeight) : 0f;
            canvas.drawRect(left + slot * 0.15f, base - Math.max(height, 0f), left + slot * 0.85f, base, bar);
            canvas.drawText(labels.get(i), left + slot / 2, base + text.getTextSize() * 1.2f, text);
        }
    }
}
