// Stands in for the carousel library's CarouselViewListener (jama5262 CarouselView, not served): fills the view of
// one page.
package com.jama.carouselview;

import android.view.View;

public interface CarouselViewListener {
    void onBindView(View view, int position);
}
