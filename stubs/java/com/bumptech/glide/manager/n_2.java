// Stands in for Glide's RequestManagerTreeNode under its shrunk name, as app.util.ActionHandler implements it.
package com.bumptech.glide.manager;

public interface n_2 {
}
