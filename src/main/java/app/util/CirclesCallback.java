/*
 * Receives the circle list that ApiResponseHandler builds from its kind 0 reply.
 */
package app.util;

import java.util.ArrayList;

public interface CirclesCallback {

    void onCirclesLoaded(ArrayList<ChoiceItem> circleList);

}
