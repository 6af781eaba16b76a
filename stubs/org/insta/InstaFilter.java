// Stand-in for the InstaFilter library (not served): a GPUImage filter made from a fragment shader.
package org.insta;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class InstaFilter extends GPUImageFilter {

    public InstaFilter(String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }
}
