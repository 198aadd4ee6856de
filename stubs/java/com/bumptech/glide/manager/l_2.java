// Stands in for Glide's SupportRequestManagerFragment under its shrunk name (app.util.ActionHandler kind 18 toString).
package com.bumptech.glide.manager;

public class l_2 {
}
