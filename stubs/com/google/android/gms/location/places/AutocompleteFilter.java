/*
 * Stand-in for the places service's client library (AutocompleteFilter): the kind of place a search
 * may return. The stand-in's search goes through android.location.Geocoder, whose results are
 * addresses, which is what TYPE_FILTER_ADDRESS asks for.
 */
package com.google.android.gms.location.places;

public class AutocompleteFilter {
    public static final int TYPE_FILTER_ADDRESS = 2;

    private final int typeFilter;

    private AutocompleteFilter(int typeFilter) {
        this.typeFilter = typeFilter;
    }

    public static class Builder {
        private int typeFilter;

        public Builder setTypeFilter(int typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(typeFilter);
        }
    }
}
