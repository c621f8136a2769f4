// Stand-in for the data point protocol's generated message (another module, not in this tree): a location report,
// degrees and metres scaled by base; built with its Builder.
package loan.data_point;

public final class LocationInfo {
    public final Integer base;
    public final Long latitude;
    public final Long longitude;
    public final Long altitude;
    public final Boolean location_service;
    public final Integer location_timestamp;
    public final Boolean location_permission;
    public final String item_id;

    private LocationInfo(Builder b) {
        base = b.base;
        latitude = b.latitude;
        longitude = b.longitude;
        altitude = b.altitude;
        location_service = b.location_service;
        location_timestamp = b.location_timestamp;
        location_permission = b.location_permission;
        item_id = b.item_id;
    }

    public static final class Builder {
        private Integer base;
        private Long latitude;
        private Long longitude;
        private Long altitude;
        private Boolean location_service;
        private Integer location_timestamp;
        private Boolean location_permission;
        private String item_id;

        public Builder base(Integer value) {
            base = value;
            return this;
        }

        public Builder latitude(Long value) {
            latitude = value;
            return this;
        }

        public Builder longitude(Long value) {
            longitude = value;
            return this;
        }

        public Builder altitude(Long value) {
            altitude = value;
            return this;
        }

        public Builder location_service(Boolean value) {
            location_service = value;
            return this;
        }

        public Builder location_timestamp(Integer value) {
            location_timestamp = value;
            return this;
        }

        public Builder location_permission(Boolean value) {
            location_permission = value;
            return this;
        }

        public Builder item_id(String value) {
            item_id = value;
            return this;
        }

        public LocationInfo build() {
            return new LocationInfo(this);
        }
    }
}
