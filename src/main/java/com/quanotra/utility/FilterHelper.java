package com.quanotra.utility;

import android.content.Context;

import org.insta.InstaFilter;

/**
 * The filters of the effect screen, one for each ImageEffectsAdapter.TITLES position.
 */
public class FilterHelper {

    /**
     * The new color of each effect as a GLSL expression of the pixel's color c. Position 0 keeps
     * the picture unchanged.
     */
    private static final String[] EFFECTS = {
            "c",
            "vec3(dot(c, vec3(0.299, 0.587, 0.114)))",
            "vec3(dot(c, vec3(0.393, 0.769, 0.189)), dot(c, vec3(0.349, 0.686, 0.168)), dot(c, vec3(0.272, 0.534, 0.131)))",
            "vec3(1.0) - c",
            "c * vec3(1.15, 1.0, 0.8)",
            "c * vec3(0.8, 1.0, 1.2)",
    };

    public static InstaFilter getFilter(Context context, int position) {
        return new InstaFilter("varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "void main() {\n"
                + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    lowp vec3 c = color.rgb;\n"
                + "    gl_FragColor = vec4(clamp(" + EFFECTS[position] + ", 0.0, 1.0), color.a);\n"
                + "}");
    }
}
