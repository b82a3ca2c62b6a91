// Stand-in for the AndEngine TexturePacker extension's TexturePackLoader, written from this project's
// calls; nothing is drawn.
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a TexturePacker XML asset: a texture element naming the image (relative to the base path) and
 * holding one textureregion element per region (id, src, x, y, width, height).
 */
public class TexturePackLoader {
	private final String mAssetBasePath;

	public TexturePackLoader(final Context pContext, final String pAssetBasePath) {
		this.mAssetBasePath = pAssetBasePath;
	}

	public TexturePack loadFromAsset(final Context pContext, final String pAssetPath) throws TexturePackParseException {
		final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
		final ITexture[] texture = new ITexture[1];
		try (InputStream in = pContext.getAssets().open(this.mAssetBasePath + pAssetPath)) {
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
				@Override
				public void startElement(final String pUri, final String pLocalName, final String pQName,
						final Attributes pAttributes) throws SAXException {
					if (pQName.equals("texture")) {
						final String file = TexturePackLoader.this.mAssetBasePath + pAttributes.getValue("file");
						final AssetBitmapTextureAtlasSource image = new AssetBitmapTextureAtlasSource(pContext, file);
						if (image.getWidth() == 0 || image.getHeight() == 0) {
							throw new SAXException("Missing or unreadable texture image: " + file);
						}
						// The atlas here only takes the image's size and premultiply flag; the
						// image itself is never put into it. In the extension, the pack's texture
						// holds the packed image's pixels.
						texture[0] = new BitmapTextureAtlas(image.getWidth(), image.getHeight(),
								SAXUtils.getBooleanAttribute(pAttributes, "premultiplyalpha", false)
										? TextureOptions.BILINEAR_PREMULTIPLYALPHA : TextureOptions.BILINEAR);
					} else if (pQName.equals("textureregion")) {
						library.put(SAXUtils.getIntAttributeOrThrow(pAttributes, "id"), pAttributes.getValue("src"),
								new TextureRegion(SAXUtils.getIntAttributeOrThrow(pAttributes, "x"),
										SAXUtils.getIntAttributeOrThrow(pAttributes, "y"),
										SAXUtils.getIntAttributeOrThrow(pAttributes, "width"),
										SAXUtils.getIntAttributeOrThrow(pAttributes, "height")));
					}
				}
			});
		} catch (final IOException | SAXException | ParserConfigurationException e) {
			throw new TexturePackParseException(e);
		}
		return new TexturePack(texture[0], library);
	}
}
