// Stand-in for UpdateAppUtils (packages model, extension), for local runs and tests; implements only the members the app calls.
package model;

/** Look of the update dialog; Kotlin sees each getter/setter pair as a mutable property. */
public class UiConfig {
    /**
     * Every field starts as null here, whereas the library's UiConfig gives uiType and the text
     * fields default values.
     */
    private String uiType;
    private Integer updateLogoImgRes;
    private Integer updateBtnBgRes;
    private String updateBtnText;
    private Float titleTextSize;
    private Integer titleTextColor;
    private Integer contentTextColor;
    private String downloadingToastText;
    private String downloadingBtnText;
    private String downloadFailText;

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public Integer getUpdateLogoImgRes() {
        return updateLogoImgRes;
    }

    public void setUpdateLogoImgRes(Integer updateLogoImgRes) {
        this.updateLogoImgRes = updateLogoImgRes;
    }

    public Integer getUpdateBtnBgRes() {
        return updateBtnBgRes;
    }

    public void setUpdateBtnBgRes(Integer updateBtnBgRes) {
        this.updateBtnBgRes = updateBtnBgRes;
    }

    public String getUpdateBtnText() {
        return updateBtnText;
    }

    public void setUpdateBtnText(String updateBtnText) {
        this.updateBtnText = updateBtnText;
    }

    public Float getTitleTextSize() {
        return titleTextSize;
    }

    public void setTitleTextSize(Float titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public Integer getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(Integer titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public Integer getContentTextColor() {
        return contentTextColor;
    }

    public void setContentTextColor(Integer contentTextColor) {
        this.contentTextColor = contentTextColor;
    }

    public String getDownloadingToastText() {
        return downloadingToastText;
    }

    public void setDownloadingToastText(String downloadingToastText) {
        this.downloadingToastText = downloadingToastText;
    }

    public String getDownloadingBtnText() {
        return downloadingBtnText;
    }

    public void setDownloadingBtnText(String downloadingBtnText) {
        this.downloadingBtnText = downloadingBtnText;
    }

    public String getDownloadFailText() {
        return downloadFailText;
    }

    public void setDownloadFailText(String downloadFailText) {
        this.downloadFailText = downloadFailText;
    }
}
