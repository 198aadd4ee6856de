// Stands in for Glide's RequestManagerTreeNode under its shrunk name, as app.util.ActionHandler implements it (kind 18,
// the support fragment's tree node). Glide's interface is public, but its one member, getDescendants(), is gone from
// ActionHandler and could only be rebuilt from the fragment's package-private descendant list.
package com.bumptech.glide.manager;

public interface n_2 {
}
