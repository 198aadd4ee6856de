/*
 * Shows QR collections as a column chart of amounts per day, above a list of records that loads a
 * page at a time. onCreate starts a RechargeSummaryRequest and an ApiRequest to
 * ApiUrls.qrCollectionSummary. showStatus turns the summary reply, a JSON object of date keys and
 * amounts, into chart points and chart settings. bindReport fills the list: it builds the adapter
 * on the first batch and appends later batches. loadNextPage asks ApiUrls.qrCollectionReport for
 * rows, sending loadedCount, which bindReport keeps up to date, as the offset.
 */
package com.fennotro.reports;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;
import androidx.appcompat.widget.ParsedApiRequest;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.recharge.ui.EmptyListHolder;
import app.recharge.ui.RecyclerDataObserver;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.PaginationCallback;
import app.util.ResponseCallback;
import app.util.StatusCallback;
import app.util.TransactionAdapter;

import chart.JsBridge;
import chart.JsElement;

import com.anychart.AnyChartView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotro.views.EmptyRecyclerView;

import chartdata.DataPoint;

import charts.ChartSpec;

import app.work.RechargeSummaryRequest;

import chartcomponents.JsComponent;

import chartseries.JsChart;

import in.thedreammoney.R;

import chartproperties.JsProperty;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

import sections.ItemBinder;
import sections.ItemsSection;
import sections.LoadingSection;
import sections.SectionedAdapter;

import scrolling.PaginationScrollListener;
import text.StringBuilderUtils;

public class QRCollectionReport extends AppCompatActivity implements PaginationCallback, StatusCallback, ResponseCallback {
    public AnyChartView chartView;
    public EmptyRecyclerView reportList;
    public ShimmerFrameLayout shimmerView;
    public RelativeLayout emptyView;

    /**
     * This placeholder is replaced on the first bindReport. Later batches are added to that same
     * section, which the adapter displays.
     */
    public ItemsSection dataSet = new ItemsSection();
    public SectionedAdapter reportAdapter;
    public EmptyListHolder paginationListener;
    /**
     * loadedCount is the number of rows held, and zero means the adapter has not been built yet.
     * bindReport compares it with totalCount to decide when to drop the loading row.
     */
    public int loadedCount = 0;
    public int totalCount = 0;

    @Override
    public final void showStatus(String response, boolean fail) {
        // A failed reply changes nothing on the chart.
        if (!fail) {
            ArrayList<DataPoint> dataPointList = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(response);

                // Each key is expected to be a yyyy-MM-dd day, with the amount as its value. A key
                // that does not parse is logged and skipped. A value that is not a number is
                // plotted as zero.
                Iterator<String> iter = jsonObject.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    String value = jsonObject.getString(key);

                    String formattedDate = null;
                    // dd MMM gives the day and short month name in the device's default locale,
                    // and this becomes the column's x label.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM");
                    try {
                        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(key);
                        formattedDate = sdf.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    BigDecimal amount;
                    try {
                        amount = new BigDecimal(value);
                    } catch (Exception e) {
                        amount = BigDecimal.ZERO;
                    }

                    if (formattedDate != null) {
                        dataPointList.add(new DataPoint(formattedDate, amount.doubleValue()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            ChartSpec chartSpec = new ChartSpec();
            // The %s in columnCall receives the whole data array as JavaScript text, built from
            // each DataPoint's generateJs output.
            String columnCall = StringBuilderUtils.concat(chartSpec.jsBase, ".column(%s)");
            Object[] columnArgs = new Object[1];
            StringBuilder dataJs = new StringBuilder("[");
            for (DataPoint dataPoint : dataPointList) {
                dataJs.append(dataPoint.generateJs());
                dataJs.append(", ");
            }
            // only the trailing space is cut; the last comma stays before "]"
            dataJs.setLength(dataJs.length() - 1);
            columnArgs[0] = dataJs.append("]").toString();
            JsElement column = new JsChart(String.format(Locale.US, columnCall, columnArgs));
            // The series colour comes from the theme_color string resource and is passed through
            // JsElement.quote.
            String currentColor = getResources().getString(R.string.theme_color);
            // Each setting from here on is queued on the shared JsBridge instance as one
            // JavaScript statement ending in a semicolon.
            JsBridge.getInstance().addJsLine(String.format(Locale.US,
                    StringBuilderUtils.concat(column.jsBase, ".color(%s);"), JsElement.quote(currentColor)));
            // The series tooltip title uses each point's x value, which is the dd MMM label. Its
            // body shows the amount with a rupee sign and groupsSeparator set to a space.
            JsElement tooltip = new JsComponent(StringBuilderUtils.concat(column.jsBase, ".tooltip()"), 2);
            JsBridge.getInstance().addJsLine(String.format(Locale.US,
                    StringBuilderUtils.concat(tooltip.jsBase, ".titleFormat(%s);"), JsElement.quote("{%X}")));
            // Position and anchor are both center-bottom. The offsets that follow are 0
            // horizontally and 5 vertically, and %s writes 5.0d as 5.0.
            JsBridge.getInstance().addJsLine(String.format(Locale.US,
                    StringBuilderUtils.concat(tooltip.jsBase, ".position(%s);"),
                    String.format(Locale.US, "\"%s\"", "center-bottom")));
            JsBridge.getInstance().addJsLine(String.format(Locale.US,
                    StringBuilderUtils.concat(tooltip.jsBase, ".anchor(%s);"),
                    String.format(Locale.US, "\"%s\"", "center-bottom")));
            JsBridge.getInstance().addJsLine(String.format(Locale.US,
                    StringBuilderUtils.concat(tooltip.jsBase, ".offsetX(%s);"), 0.0d));
            JsBridge.getInstance().addJsLine(String.format(Locale.US,
                    StringBuilderUtils.concat(tooltip.jsBase, ".offsetY(%s);"), 5.0d));
            JsBridge.getInstance().addJsLine(String.format(Locale.US,
                    StringBuilderUtils.concat(tooltip.jsBase, ".format(%s);"),
                    JsElement.quote("\u20B9{%Value}{groupsSeparator: }")));

            // Animation and the credits element are both switched off with false, which %s writes
            // as the JavaScript literal false.
            JsBridge.getInstance().addJsLine(String.format(Locale.US,
                    StringBuilderUtils.concat(chartSpec.jsBase, ".animation(%s);"), false));

            JsElement credits = new JsProperty(StringBuilderUtils.concat(chartSpec.jsBase, ".credits()"), 0);
            JsBridge.getInstance().addJsLine(String.format(Locale.US,
                    StringBuilderUtils.concat(credits.jsBase, ".enabled(%s);"), false));

            // With the minimum fixed at 0.0, a day with zero collection, including one whose value
            // failed to parse, sits on the baseline.
            JsElement yScale = new JsProperty(StringBuilderUtils.concat(chartSpec.jsBase, ".yScale()"));
            JsBridge.getInstance().addJsLine(String.format(Locale.US,
                    StringBuilderUtils.concat(yScale.jsBase, ".minimum(%s);"), 0.0d));

            // The y axis at index 0 gets labels in the same rupee format as the tooltip body.
            JsElement yAxis = new JsComponent(String.format(Locale.US,
                    StringBuilderUtils.concat(chartSpec.jsBase, ".yAxis(%s)"), 0), 0);
            JsElement labels = new JsComponent(StringBuilderUtils.concat(yAxis.jsBase, ".labels()"), 1);
            JsBridge.getInstance().addJsLine(String.format(Locale.US,
                    StringBuilderUtils.concat(labels.jsBase, ".format(%s);"),
                    JsElement.quote("\u20B9{%Value}{groupsSeparator: }")));

            // The chart-wide tooltip is placed at the point, and hovering works by x value, so it
            // matches the column for the same day label.
            JsElement tooltip1 = new JsComponent(StringBuilderUtils.concat(chartSpec.jsBase, ".tooltip()"), 2);
            JsBridge.getInstance().addJsLine(String.format(Locale.US,
                    StringBuilderUtils.concat(tooltip1.jsBase, ".positionMode(%s);"),
                    String.format(Locale.US, "\"%s\"", "point")));

            JsElement interactivity = new JsProperty(StringBuilderUtils.concat(chartSpec.jsBase, ".interactivity()"), 1);
            JsBridge.getInstance().addJsLine(String.format(Locale.US,
                    StringBuilderUtils.concat(interactivity.jsBase, ".hoverMode(%s);"),
                    String.format(Locale.US, "\"%s\"", "by-x")));

            // setChart runs only after every JavaScript line for this chart has been queued above.
            chartView.setChart(chartSpec);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcollection_report);
        getSupportActionBar().setTitle(R.string.qr_collection_report);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        reportList = findViewById(R.id.rvReport);
        shimmerView = findViewById(R.id.shimmerReportView);
        emptyView = findViewById(R.id.empty_view);
        chartView = findViewById(R.id.barChart);
        reportList.setEmptyView(emptyView);

        // The shimmer covers the list until bindReport makes the list visible and hides the
        // shimmer.
        shimmerView.setVisibility(View.VISIBLE);
        reportList.setVisibility(View.GONE);

        // This request and the ApiRequest below are both started here, and nothing between them
        // waits for a reply.
        RechargeSummaryRequest reportRequest = new RechargeSummaryRequest(QRCollectionReport.this, this, this, false, 5);
        reportRequest.start();

        String url = ApiUrls.qrCollectionSummary;
        // The chart request sends no parameters, not even the user id.
        HashMap<String, String> params = new HashMap<>();
        ApiRequest apiRequest = new ApiRequest(QRCollectionReport.this, this, url, params, QRCollectionReport.this, false);
        apiRequest.execute();
    }

    public final void bindReport(ArrayList items) {
        // An empty first batch leaves loadedCount at 0, so the next call runs this setup branch
        // again.
        if (loadedCount == 0) {
            reportAdapter = new SectionedAdapter();
            reportList.setAdapter(reportAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            reportList.setHasFixedSize(true);
            reportList.setLayoutManager(linearLayoutManager);

            // dataSet is recreated and filled before its section is added, so the adapter starts
            // out holding the first batch.
            dataSet = new ItemsSection();
            dataSet.addAll(items);

            ItemBinder itemBinder = new TransactionAdapter(this, this);
            // The binders are added in the same order as the sections: the TransactionAdapter
            // binder for rows first, then the EmptyListHolder binder for the loading row.
            Collections.addAll(reportAdapter.binders, itemBinder);
            reportAdapter.addSection(dataSet);

            paginationListener = new EmptyListHolder(this, reportList, 1);
            Collections.addAll(reportAdapter.binders, paginationListener.itemBinder);

            LoadingSection loadingSection = new LoadingSection();
            reportAdapter.addSection(loadingSection);
            // The holder keeps the loading section and starts with emptyList set to true. The
            // later-batch branch checks this flag before dismissing the loading row.
            paginationListener.emptyList = true;
            paginationListener.loadingSection = loadingSection;

            reportAdapter.registerAdapterDataObserver(new RecyclerDataObserver(this, 1));

            reportList.addItemDecoration(reportAdapter.decoration);

            PaginationScrollListener scrollListener = new PaginationScrollListener(reportAdapter, this);
            // The scroll listener is given the adapter and this activity. It is registered only on
            // the first batch, so later batches never add another listener.
            reportList.addOnScrollListener(scrollListener);
        } else {
            // Later batches go into the same section. isLoading is cleared, and the loading row is
            // dismissed unless emptyList is still set.
            dataSet.addAll(items);
            paginationListener.isLoading = false;
            if (!paginationListener.emptyList) {
                paginationListener.dismissLoadingModel();
            }
            reportAdapter.notifyDataSetChanged();
        }
        // The count comes from the section itself. After a 20-row first batch and a 20-row second
        // batch it is 40, and that becomes the next offset.
        loadedCount = dataSet.items.size();
        reportList.setVisibility(View.VISIBLE);
        shimmerView.setVisibility(View.GONE);
        // Once every expected row is held, with loadedCount equal to totalCount, the loading row
        // is dismissed.
        if (loadedCount == totalCount) paginationListener.dismissLoadingModel();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Requests the next page with loadedCount as the encrypted offset. After two 20-row batches
     * that offset is 40. The ParsedApiRequest gets the activity as its callback, and 6 is passed
     * through unchanged.
     */
    public final void loadNextPage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("offset", AppUtils.encrypt(String.valueOf(loadedCount)));
        ParsedApiRequest apiRequest = new ParsedApiRequest(QRCollectionReport.this, this, ApiUrls.qrCollectionReport, params, QRCollectionReport.this, false, 6);
        apiRequest.execute();
    }
}
