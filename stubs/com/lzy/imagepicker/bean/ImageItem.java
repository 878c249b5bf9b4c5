// Stand-in for ImagePicker's ImageItem (the library is not served): the picked image's path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
