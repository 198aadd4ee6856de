/*
 * Keeps the backend's whole state in one org.json object built from seed.json. The constructor
 * adds any missing report lists, numbers the package rows and swaps code names for the values of
 * the app's holder classes; the lookups then match rows by a key's text. Requests add rows through
 * add(), and move money only through book(), which changes a wallet balance and writes a matching
 * ledger row. recharge() chains these: it files the report row, books the debit and any surcharge
 * or commission, pays each upline its margin, credits a promocode's cashback and then settles the
 * row's status.
 */
package backend;

import app.util.AccessCodes;
import app.util.AccountType;
import app.util.CommissionMode;
import app.util.FilterCodes;
import app.util.FundRequestStatus;
import app.util.TransactionTypeCodes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend stand-in's state: the seed data (stubs/backend/seed.json) loaded into org.json rows, and the
 * rows that the requests add (ledger, recharges, fund requests and transfers, disputes, ...). Amounts are
 * text with two decimals, times are "yyyy-MM-dd HH:mm:ss", as the app reads them.
 */
public final class Store {
    public final JSONObject data;
    /** Uploaded profile/KYC files by path ("uploads/..."). */
    public final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public Store(JSONObject seed) throws JSONException {
        this.data = seed;
        for (String list : new String[] {"ledger", "recharges", "fund_requests", "fund_transfers", "internal_transfers",
                "disputes", "wrong_recharges", "outbox", "pg_orders", "payment_tokens", "events"}) {
            if (!data.has(list)) {
                data.put(list, new JSONArray());
            }
        }
        JSONArray rows = data.getJSONArray("package_rows");
        for (int i = 0; i < rows.length(); i++) {
            rows.getJSONObject(i).put("details_id", String.valueOf(i + 1));
        }
        // The seed names code values ("PERCENT", "SAVING", ...); the app compares the values of its own holders.
        for (JSONObject c : all("customers")) {
            c.put("is_percent", code(CommissionMode.class, c.getString("is_percent")));
            JSONArray codes = c.getJSONArray("access_codes");
            for (int i = 0; i < codes.length(); i++) {
                codes.put(i, code(AccessCodes.class, codes.getString(i)));
            }
        }
        for (JSONObject row : all("package_rows")) {
            row.put("is_flat_percent", code(CommissionMode.class, row.getString("is_flat_percent")));
        }
        for (JSONObject p : all("promocodes")) {
            p.put("cashback_type", code(CommissionMode.class, p.getString("cashback_type")));
        }
        JSONObject refer = settings().getJSONObject("refer");
        refer.put("is_flat_percent", code(CommissionMode.class, refer.getString("is_flat_percent")));
        for (String list : new String[] {"company_banks", "user_banks"}) {
            for (JSONObject bank : all(list)) {
                bank.put("ac_type", code(AccountType.class, bank.getString("ac_type")));
            }
        }
    }

    /** Reads the seed file: from the class path (stubs/backend is a test resource folder), else from the project root. */
    public static Store load() throws IOException, JSONException {
        String text;
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in != null) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } else {
                text = new String(Files.readAllBytes(new File("stubs/backend/seed.json").toPath()), StandardCharsets.UTF_8);
            }
        }
        return new Store(new JSONObject(text));
    }

    static String code(Class<?> holder, String name) {
        try {
            return String.valueOf(holder.getField(name).get(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(holder.getSimpleName() + "." + name, e);
        }
    }

    // ---- rows ----

    public JSONObject settings() throws JSONException {
        return data.getJSONObject("settings");
    }

    public List<JSONObject> all(String list) throws JSONException {
        JSONArray array = data.getJSONArray(list);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            rows.add(array.getJSONObject(i));
        }
        return rows;
    }

    public List<JSONObject> where(String list, String key, String value) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : all(list)) {
            if (row.optString(key).equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    public JSONObject find(String list, String key, String value) throws JSONException {
        List<JSONObject> rows = where(list, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row under the next id of its list (rows are never removed, so the count gives the id). */
    public JSONObject add(String list, String idKey, JSONObject row) throws JSONException {
        JSONArray array = data.getJSONArray(list);
        row.put(idKey, String.valueOf(array.length() + 1));
        array.put(row);
        return row;
    }

    public JSONObject customer(String id) throws JSONException {
        return id == null || id.isEmpty() ? null : find("customers", "customer_id", id);
    }

    public String fullName(JSONObject c) {
        return (c.optString("first_name") + " " + c.optString("last_name")).trim();
    }

    /** True when {@code upline} stands above {@code member} in the hierarchy. */
    public boolean isAbove(JSONObject upline, JSONObject member) throws JSONException {
        JSONObject c = customer(member.optString("upline_id"));
        for (int depth = 0; c != null && depth < 10; depth++) {
            if (c.getString("customer_id").equals(upline.getString("customer_id"))) {
                return true;
            }
            c = customer(c.optString("upline_id"));
        }
        return false;
    }

    // ---- money and time ----

    public static BigDecimal dec(String text) {
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    public static String fmt(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String day(int daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }

    /** Whether a "yyyy-MM-dd..." time lies within the optional "yyyy-MM-dd" bounds. */
    public static boolean inRange(String time, String from, String to) {
        String date = time.length() >= 10 ? time.substring(0, 10) : time;
        // Dates compare as text, which orders correctly for yyyy-MM-dd; an empty bound leaves that
        // side open.
        return (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0);
    }

    public String digits(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }

    public String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    // ---- wallet ----

    /**
     * Books one ledger row on a wallet ("wallet_balance" or "dmt_wallet_balance") and moves its balance.
     * Extra keys (number, fund_request_id, fund_transfer_id, recharge_id, ...) are copied onto the row; a row with no
     * number keeps a null one, which the ledger report sends as the text "null" the app takes for none.
     */
    public JSONObject book(JSONObject customer, String wallet, BigDecimal credit, BigDecimal debit, Integer type,
                           String remark, JSONObject extra) throws JSONException {
        BigDecimal balance = dec(customer.getString(wallet)).add(credit).subtract(debit);
        customer.put(wallet, fmt(balance));
        JSONObject row = extra == null ? new JSONObject() : new JSONObject(extra.toString());
        row.put("customer_id", customer.getString("customer_id"));
        row.put("wallet", wallet);
        row.put("created_at", now());
        row.put("credit_amount", fmt(credit));
        row.put("debit_amount", fmt(debit));
        row.put("wallet_balance", fmt(balance));
        row.put("remark", remark);
        row.put("transaction_type", String.valueOf(type));
        if (!row.has("number")) {
            row.put("number", JSONObject.NULL);
        }
        return add("ledger", "ledger_id", row);
    }

    // ---- commission ----

    /** The customer's package row for an operator (its own rate), or null. */
    public JSONObject rate(JSONObject customer, String operatorId) throws JSONException {
        for (JSONObject row : where("package_rows", "package_id", customer.optString("package_id"))) {
            if (row.getString("operator_id").equals(operatorId)) {
                return row;
            }
        }
        return null;
    }

    /** Commission or surcharge of a rate on an amount: a percentage of it, or the flat value. */
    public static BigDecimal charge(String value, String flatPercent, BigDecimal amount) {
        BigDecimal rate = dec(value);
        if (flatPercent.equals(String.valueOf(CommissionMode.PERCENT))) {
            // With PERCENT and value "2.50", an amount of 200.00 gives 200.00 × 2.50 / 100 = 5.00;
            // any other mode returns the rate itself as a flat value.
            return amount.multiply(rate).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        }
        return rate;
    }

    // ---- recharges and bill payments ----

    /**
     * Runs one recharge or bill payment for the customer and returns its report row. The wallet pays the
     * amount (plus a surcharge, or less the commission credited back); the uplines earn the difference between
     * their own rate and the one they gave. Without enough balance, or for an operator that the package has
     * switched off, the row settles as failed and nothing is booked.
     */
    public JSONObject recharge(JSONObject customer, JSONObject operator, String number, String circleId, BigDecimal amount,
                               String promocodeId, JSONObject extra) throws JSONException {
        JSONObject service = find("services", "service_id", operator.getString("service_id"));
        JSONObject circle = find("circles", "circle_id", circleId);
        JSONObject row = extra == null ? new JSONObject() : extra;
        row.put("customer_id", customer.getString("customer_id"));
        row.put("service_id", operator.getString("service_id"));
        row.put("service", service == null ? "" : service.getString("service"));
        row.put("operator_id", operator.getString("operator_id"));
        row.put("operator_name", operator.getString("operator_name"));
        row.put("icon", operator.getString("icon"));
        row.put("number", number);
        row.put("circle_id", circle == null ? "" : circleId);
        row.put("circle_name", circle == null ? "" : circle.getString("circle_name"));
        row.put("recharge_amount", fmt(amount));
        row.put("recharge_date", now());
        row.put("commission", "0.00");
        row.put("surcharge", "0.00");
        for (String key : new String[] {"optional1", "optional2", "optional3", "optional4"}) {
            if (!row.has(key)) {
                row.put(key, "");
            }
        }
        add("recharges", "recharge_id", row);
        // The id is only set by add(), so txn_id has to be built after it: recharge_id 7 gives
        // TXN100007.
        row.put("txn_id", "TXN" + (100000 + row.getInt("recharge_id")));

        JSONObject rate = rate(customer, operator.getString("operator_id"));
        BigDecimal charge = rate == null ? BigDecimal.ZERO : charge(rate.getString("commission_surcharge"), rate.getString("is_flat_percent"), amount);
        boolean surcharge = rate != null && rate.getString("type").equals("2");
        BigDecimal cost = surcharge ? amount.add(charge) : amount;
        if (rate != null && !rate.getString("status").equals("1")) {
            return settle(row, FilterCodes.CODE_2, "", "Operator is not active for this account");
        }
        // The row is filed before this check, so a failed recharge still appears in the report.
        // The check compares against cost, which already includes any surcharge.
        if (dec(customer.getString("wallet_balance")).compareTo(cost) < 0) {
            return settle(row, FilterCodes.CODE_2, "", "Low balance");
        }
        JSONObject ref = new JSONObject().put("number", number).put("recharge_id", row.getString("recharge_id")).put("txn_id", row.getString("txn_id"));
        String name = operator.getString("operator_name");
        book(customer, "wallet_balance", BigDecimal.ZERO, amount, TransactionTypeCodes.RECHARGE, name + " recharge of " + number, ref);
        if (surcharge) {
            book(customer, "wallet_balance", BigDecimal.ZERO, charge, TransactionTypeCodes.SURCHARGE, "Surcharge on " + row.getString("txn_id"), ref);
            row.put("surcharge", fmt(charge));
        } else if (charge.signum() > 0) {
            book(customer, "wallet_balance", charge, BigDecimal.ZERO, TransactionTypeCodes.COMMISSION, "Commission on " + row.getString("txn_id"), ref);
            row.put("commission", fmt(charge));
        }
        // Each upline keeps the margin between its own commission and the one it handed down.
        JSONObject child = customer;
        BigDecimal given = surcharge ? BigDecimal.ZERO : charge;
        for (JSONObject up = customer(customer.optString("upline_id")); up != null; up = customer(up.optString("upline_id"))) {
            JSONObject upRate = rate(up, operator.getString("operator_id"));
            if (upRate == null || !upRate.getString("type").equals("1")) {
                break;
            }
            BigDecimal own = charge(upRate.getString("commission_surcharge"), upRate.getString("is_flat_percent"), amount);
            // Example: the customer got 1.00 and this upline's own rate gives 1.50, so the upline
            // is booked 0.50 and given becomes 1.50, leaving the next upline only what lies above
            // that. After a surcharge, given starts at zero.
            if (own.compareTo(given) > 0) {
                book(up, "wallet_balance", own.subtract(given), BigDecimal.ZERO, TransactionTypeCodes.COMMISSION,
                        "Commission on " + row.getString("txn_id") + " of " + child.getString("customer_display_id"), ref);
            }
            given = own.max(given);
            child = up;
        }
        cashback(customer, promocodeId, operator.getString("operator_id"), amount, ref);
        return settle(row, FilterCodes.CODE_1, "OP" + digits(8), "Transaction successful");
    }

    private JSONObject settle(JSONObject row, Object status, String operatorReference, String message) throws JSONException {
        row.put("status", String.valueOf(status));
        row.put("operator_reference", operatorReference);
        row.put("api_message", message);
        return row;
    }

    /** Credits a promocode's cashback when the recharge meets its terms (operator, minimum, first recharge, uses). */
    private void cashback(JSONObject customer, String promocodeId, String operatorId, BigDecimal amount, JSONObject ref) throws JSONException {
        JSONObject promo = promocodeId.isEmpty() ? null : find("promocodes", "promocode_id", promocodeId);
        if (promo == null || !promo.getString("status").equals("1") || amount.compareTo(dec(promo.getString("min_amount"))) < 0
                || !promo.getJSONArray("operators").toString().contains("\"" + operatorId + "\"")) {
            return;
        }
        String id = customer.getString("customer_id");
        int done = 0;
        int uses = 0;
        for (JSONObject r : where("recharges", "customer_id", id)) {
            if (r.optString("status").equals(String.valueOf(FilterCodes.CODE_1))) {
                done++;
            }
            if (r.optString("promocode_id").equals(promocodeId) && r.optString("cashback").length() > 0) {
                uses++;
            }
        }
        // settle() sets this recharge's status only after cashback() runs, so done is still 0 on
        // the customer's first successful recharge.
        if ((promo.getString("is_for_first_recharge").equals("1") && done > 0) || uses >= promo.getInt("number_of_times")) {
            return;
        }
        BigDecimal value = charge(promo.getString("cashback"), promo.getString("cashback_type"), amount);
        book(customer, "wallet_balance", value, BigDecimal.ZERO, TransactionTypeCodes.CASHBACK, "Cashback " + promo.getString("promocode"), ref);
        JSONObject row = find("recharges", "recharge_id", ref.getString("recharge_id"));
        row.put("promocode_id", promocodeId);
        row.put("cashback", fmt(value));
    }

    // ---- fund requests ----

    /**
     * The upline's decision on a fund request (there is no approval screen in the app: an admin panel or a
     * test calls this). Approval moves the amount from the upline's wallet to the requester's main or DMT
     * wallet; it fails when the request is not pending or the upline's balance is short.
     */
    public synchronized boolean decideFundRequest(String fundRequestId, boolean approve, String remark) throws JSONException {
        JSONObject request = find("fund_requests", "fund_request_id", fundRequestId);
        if (request == null || !request.getString("status").equals(String.valueOf(FundRequestStatus.PROCESSING))) {
            return false;
        }
        JSONObject requester = customer(request.getString("customer_id"));
        JSONObject upline = customer(requester.optString("upline_id"));
        BigDecimal amount = dec(request.getString("amount"));
        if (approve) {
            if (upline == null || dec(upline.getString("wallet_balance")).compareTo(amount) < 0) {
                return false;
            }
            JSONObject ref = new JSONObject().put("fund_request_id", fundRequestId);
            book(upline, "wallet_balance", BigDecimal.ZERO, amount, TransactionTypeCodes.FUND_REQUEST,
                    "Fund request of " + requester.getString("customer_display_id") + " approved", ref);
            String wallet = request.getString("fund_request_type").equals("2") ? "dmt_wallet_balance" : "wallet_balance";
            book(requester, wallet, amount, BigDecimal.ZERO, TransactionTypeCodes.FUND_REQUEST, "Fund request approved", ref);
        }
        request.put("status", String.valueOf(approve ? FundRequestStatus.APPROVED : FundRequestStatus.REJECTED));
        request.put("process_date", now());
        request.put("remark", remark);
        return true;
    }

    /** Records a text that the real server would send by SMS or e-mail (OTPs, PINs, passwords). */
    public void send(String to, String text) throws JSONException {
        add("outbox", "message_id", new JSONObject().put("to", to).put("text", text).put("created_at", now()));
    }

    /** The last text sent to an address (mobile number or e-mail), or "". */
    public String lastMessage(String to) throws JSONException {
        List<JSONObject> rows = where("outbox", "to", to);
        return rows.isEmpty() ? "" : rows.get(rows.size() - 1).getString("text");
    }
}
