/*
 * Stand-in for the media picker library's MediaOptions: what the caller asks of the picker. The
 * stand-in picker (activities.MediaPickerActivity) neither crops nor picks several photos, so
 * these choices are recorded only.
 */
package vn.tungdx.mediapicker;

public class MediaOptions {
    private final boolean isCropped;
    private final boolean fixAspectRatio;
    private final boolean canSelectMultiPhoto;

    private MediaOptions(Builder builder) {
        this.isCropped = builder.isCropped;
        this.fixAspectRatio = builder.fixAspectRatio;
        this.canSelectMultiPhoto = builder.canSelectMultiPhoto;
    }

    public static class Builder {
        private boolean isCropped;
        private boolean fixAspectRatio;
        private boolean canSelectMultiPhoto;

        public Builder setIsCropped(boolean isCropped) {
            this.isCropped = isCropped;
            return this;
        }

        public Builder setFixAspectRatio(boolean fixAspectRatio) {
            this.fixAspectRatio = fixAspectRatio;
            return this;
        }

        public Builder canSelectMultiPhoto(boolean canSelectMultiPhoto) {
            this.canSelectMultiPhoto = canSelectMultiPhoto;
            return this;
        }

        public MediaOptions build() {
            return new MediaOptions(this);
        }
    }
}
