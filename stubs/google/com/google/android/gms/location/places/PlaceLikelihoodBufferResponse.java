// Stand-in for Google Play services' PlaceLikelihoodBufferResponse, written for this app.
package com.google.android.gms.location.places;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PlaceLikelihoodBufferResponse implements Iterable<PlaceLikelihood> {

    /**
     * Never filled, so getCount() is 0 and iteration yields nothing.
     */
    private final List<PlaceLikelihood> likelihoods = new ArrayList<>();

    PlaceLikelihoodBufferResponse() {
    }

    public int getCount() {
        return likelihoods.size();
    }

    public void release() {
        likelihoods.clear();
    }

    @Override
    public Iterator<PlaceLikelihood> iterator() {
        return likelihoods.iterator();
    }
}
