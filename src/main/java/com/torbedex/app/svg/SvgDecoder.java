/*
 * Parses an SVG byte stream into an AndroidSVG document wrapped as a Glide resource, resized to
 * the requested target, for SvgDrawableTranscoder to turn into a drawable.
 */
package com.torbedex.app.svg;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.request.target.Target;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
    @Override
    public Resource<SVG> decode(InputStream source, int width, int height, Options options)
            throws IOException {
        try {
            SVG svg = SVG.getFromInputStream(source);
            // A width or height of Target.SIZE_ORIGINAL leaves the document as parsed. Any other
            // value is passed on.
            if (width != Target.SIZE_ORIGINAL) {
                svg.setDocumentWidth(width);
            }
            if (height != Target.SIZE_ORIGINAL) {
                svg.setDocumentHeight(height);
            }

            return new SimpleResource<SVG>(svg);
        } catch (SVGParseException ex) {
            // Wrapping the parse error as an IOException lets Glide treat a malformed SVG as an
            // ordinary load failure.
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }

    @Override
    public boolean handles(InputStream source, Options options) {
        // Accepts every stream without inspecting it, so malformed input only fails later, inside
        // decode.
        return true;
    }
}
