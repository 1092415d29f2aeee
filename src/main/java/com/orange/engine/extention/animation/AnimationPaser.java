/*
 * Builds animation data from a SAX event stream: start tags register skins with their frame
 * durations and collision boxes, layers that bind a name to a skin, and animations whose FrameData
 * and Frame elements fill per-layer time lines for location, region index, scale, color, rotation
 * and movement. Three current-name fields carry context from an open element to its children and
 * are cleared in endElement, so skins must come before the layers that name them, layers before
 * the FrameData that uses them, and an Animation tag before its FrameData. Y positions are negated
 * on the way in, and each parsed animation is registered with the shared AnimationMgr instance.
 */
package com.orange.engine.extention.animation;

import com.kk.util.SAXUtils;
import com.kk.util.color.Color;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AnimationPaser extends DefaultHandler {

	private static final String TAG_SKIN = "Skin";
	private static final String TAG_SKIN_ATTRIBUTE_NAME = "Name";
	private static final String TAG_SKIN_ATTRIBUTE_TYPE = "Type";
	private static final String TAG_SKIN_ATTRIBUTE_TYPE_IMAGESKIN = "ImageSkin";
	private static final String TAG_SKIN_ATTRIBUTE_TYPE_FRAMESKIN = "FrameSkin";
	private static final String TAG_SKIN_ATTRIBUTE_IMAGE = "Image";
	private static final String TAG_SKIN_ATTRIBUTE_ROTATION_CENTER_X = "RotationCenterX";
	private static final String TAG_SKIN_ATTRIBUTE_ROTATION_CENTER_Y = "RotationCenterY";
	private static final String TAG_SKIN_ATTRIBUTE_SCALE_CENTER_X = "ScaleCenterX";
	private static final String TAG_SKIN_ATTRIBUTE_SCALE_CENTER_Y = "ScaleCenterY";

	private static final String TAG_SKIN_FRAME = "SkinFrame";
	private static final String TAG_SKIN_FRAME_ATTRIBUTE_INDEX = "Index";
	private static final String TAG_SKIN_FRAME_ATTRIBUTE_IMAGE = "Image";
	private static final String TAG_SKIN_FRAME_ATTRIBUTE_DURATION = "Duration";

	private static final String TAG_COLLISION = "Collision";
	private static final String TAG_COLLISION_ATTRIBUTE_LOCATION_X = "LocationX";
	private static final String TAG_COLLISION_ATTRIBUTE_LOCATION_Y = "LocationY";
	private static final String TAG_COLLISION_ATTRIBUTE_WIDTH = "Width";
	private static final String TAG_COLLISION_ATTRIBUTE_HEIGHT = "Height";

	private static final String TAG_LAYER = "Layer";
	private static final String TAG_LAYER_ATTRIBUTE_NAME = "Name";
	private static final String TAG_LAYER_ATTRIBUTE_SKIN_NAME = "SkinName";

	private static final String TAG_ANIMATION = "Animation";
	private static final String TAG_ANIMATION_ATTRIBUTE_NAME = "Name";
	private static final String TAG_ANIMATION_ATTRIBUTE_WIDTH = "Width";
	private static final String TAG_ANIMATION_ATTRIBUTE_HEIGHT = "Height";

	private static final String TAG_ANIMATION_DATA = "AnimationData";
	private static final String TAG_FRAME_DATA = "FrameData";
	private static final String TAG_FRAME_DATA_ATTRIBUTE_LAYER = "Layer";
	private static final String TAG_FRAME_DATA_ATTRIBUTE_LOCATION_X = "LocationX";
	private static final String TAG_FRAME_DATA_ATTRIBUTE_LOCATION_Y = "LocationY";
	private static final String TAG_FRAME_DATA_ATTRIBUTE_START_INDEX = "StartIndex";
	private static final String TAG_FRAME_DATA_ATTRIBUTE_END_INDEX = "EndIndex";

	private static final String TAG_FRAME = "Frame";
	private static final String TAG_FRAME_ATTRIBUTE_INDEX = "Index";
	private static final String TAG_FRAME_ATTRIBUTE_ALPHA = "Alpha";
	private static final String TAG_FRAME_ATTRIBUTE_COLOR = "Color";
	private static final String TAG_FRAME_ATTRIBUTE_ROTATION_X = "RotationX";
	private static final String TAG_FRAME_ATTRIBUTE_ROTATION_Y = "RotationY";
	private static final String TAG_FRAME_ATTRIBUTE_ROTATION_Z = "Rotation";
	private static final String TAG_FRAME_ATTRIBUTE_SCALE_X = "ScaleX";
	private static final String TAG_FRAME_ATTRIBUTE_SCALE_Y = "ScaleY";
	private static final String TAG_FRAME_ATTRIBUTE_LOCATION_X = "LocationX";
	private static final String TAG_FRAME_ATTRIBUTE_LOCATION_Y = "LocationY";

	/**
	 * Name of the Skin, Animation or FrameData element that is currently open; each is set in
	 * startElement, reset to null when its element ends, and read by child elements to find their
	 * parent.
	 */
	private String mCurrentSkinName;
	private String mCurrentAnimationName;
	private String mCurrentSlotName;

	/**
	 * Skins keyed by their Name attribute and layer slots keyed by layer name; the first
	 * definition of a name is kept and later ones are ignored.
	 */
	private Map<String, RegionSkin> mSkins;
	private Map<String, SlotInfo> mSlots;

	/**
	 * Per skin name, a map from SkinFrame index to its duration, filled while the Skin is open and
	 * read later when a FrameData element builds a region time line.
	 */
	private HashMap<String, HashMap<Integer, Integer>> mSkinFrameDataMap;

	public AnimationPaser() {
		super();
		mSkins = new HashMap<String, RegionSkin>();
		mSlots = new HashMap<String, SlotInfo>();
		mSkinFrameDataMap = new HashMap<String, HashMap<Integer, Integer>>();
	}

	@Override
	public void startElement(final String pUri, final String pLocalName, final String pQualifiedName,
			final Attributes pAttributes) throws SAXException {
		/* 皮肤元素 */
		if (pLocalName.equals(TAG_SKIN)) {
			// A Skin whose name was already seen is ignored entirely and does not become current,
			// so its SkinFrame and Collision children see whatever current name is left, normally
			// null after the previous Skin ended.
			final String regionName = SAXUtils.getAttributeOrThrow(pAttributes, TAG_SKIN_ATTRIBUTE_NAME);
			if (regionName != null && !mSkins.containsKey(regionName)) {
				final RegionSkin skin = new RegionSkin(regionName, regionName);
				mSkins.put(regionName, skin);
				mCurrentSkinName = regionName;
				// Rotation and scale centers are optional and independent: an
				// IllegalArgumentException while reading either pair is swallowed and that center
				// stays unset, so a skin may have one, both or neither.
				try {
					final float rCenterX = SAXUtils.getFloatAttributeOrThrow(pAttributes,
							TAG_SKIN_ATTRIBUTE_ROTATION_CENTER_X);
					final float rCenterY = SAXUtils.getFloatAttributeOrThrow(pAttributes,
							TAG_SKIN_ATTRIBUTE_ROTATION_CENTER_Y);
					skin.setRotationCenter(new PointF(parseGLCoodinate_X(rCenterX), parseGLCoodinate_Y(rCenterY)));
				} catch (IllegalArgumentException e) {
				}
				try {
					final float sCenterX = SAXUtils.getFloatAttributeOrThrow(pAttributes,
							TAG_SKIN_ATTRIBUTE_SCALE_CENTER_X);
					final float sCenterY = SAXUtils.getFloatAttributeOrThrow(pAttributes,
							TAG_SKIN_ATTRIBUTE_SCALE_CENTER_Y);
					skin.setScaleCenter(new PointF(parseGLCoodinate_X(sCenterX), parseGLCoodinate_Y(sCenterY)));
				} catch (IllegalArgumentException e) {
				}
			}
		}
		/* 皮肤动画元素 */
		if (pLocalName.equals(TAG_SKIN_FRAME)) {
			// The duration map is created on the first SkinFrame of a skin; a later SkinFrame with
			// the same Index replaces the earlier duration.
			HashMap<Integer, Integer> timeLine = null;
			if (!mSkinFrameDataMap.containsKey(mCurrentSkinName)) {
				timeLine = new HashMap<Integer, Integer>();
				mSkinFrameDataMap.put(mCurrentSkinName, timeLine);
			} else {
				timeLine = mSkinFrameDataMap.get(mCurrentSkinName);
			}
			if (timeLine != null) {
				try {
					final int index = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_SKIN_FRAME_ATTRIBUTE_INDEX);
					final int duration = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_SKIN_FRAME_ATTRIBUTE_DURATION);
					timeLine.put(index, duration);
				} catch (Exception e) {
				}
			}
		}
		/* 碰撞矩阵元素 */
		if (pLocalName.equals(TAG_COLLISION)) {
			// Collision boxes go only to the current skin; for LocationX 5, LocationY 10, Width 20
			// and Height 5, set receives 5, -10, 25 and -5, because Y is negated before the height
			// is added.
			final Skin skin = mSkins.get(mCurrentSkinName);
			if (skin != null) {
				try {
					final float x = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_COLLISION_ATTRIBUTE_LOCATION_X);
					final float y = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_COLLISION_ATTRIBUTE_LOCATION_Y);
					final float width = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_COLLISION_ATTRIBUTE_WIDTH);
					final float height = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_COLLISION_ATTRIBUTE_HEIGHT);
					final RectangleArea rectF = new RectangleArea();
					rectF.set(parseGLCoodinate_X(x), parseGLCoodinate_Y(y), parseGLCoodinate_X(x) + width, parseGLCoodinate_Y(y)
							+ height);
					skin.getCollsionArea().add(rectF);
				} catch (Exception e) {
				}
			}
		}
		/* 动画层元素 */
		if (pLocalName.equals(TAG_LAYER)) {
			// A layer is created only if its name is new and its SkinName refers to a skin parsed
			// earlier; otherwise the element has no effect.
			final String layerName = SAXUtils.getAttributeOrThrow(pAttributes, TAG_LAYER_ATTRIBUTE_NAME);
			final String skinName = SAXUtils.getAttributeOrThrow(pAttributes, TAG_LAYER_ATTRIBUTE_SKIN_NAME);
			if (!mSlots.containsKey(layerName)) {
				final RegionSkin skin = mSkins.get(skinName);
				if (skin != null) {
					final SlotInfo slotInfo = new SlotInfo(layerName, skin);
					mSlots.put(layerName, slotInfo);
				}
			}
		}
		/* 动画数据元素 */
		if (pLocalName.equals(TAG_ANIMATION)) {
			// The AnimationInfo is registered with the manager before its size is read, so it
			// stays registered even when reading Width or Height throws.
			final String animationName = SAXUtils.getAttributeOrThrow(pAttributes, TAG_ANIMATION_ATTRIBUTE_NAME);
			mCurrentAnimationName = animationName;
			final AnimationInfo animation = new AnimationInfo(animationName);
			AnimationMgr.getInstance().addAnimationData(animation);
			try {
				final int width = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_ANIMATION_ATTRIBUTE_WIDTH);
				final int height = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_ANIMATION_ATTRIBUTE_HEIGHT);
				animation.setWidth(width);
				animation.setHeight(height);
			} catch (Exception e) {
			}

		}
		/* 帧数据元素 */
		if (pLocalName.equals(TAG_FRAME_DATA)) {
			// The layer name becomes current before the lookup, so nested Frame elements use it
			// even when no slot has that name, in which case nothing is set or added here.
			final String slotName = SAXUtils.getAttributeOrThrow(pAttributes, TAG_FRAME_DATA_ATTRIBUTE_LAYER);
			mCurrentSlotName = slotName;
			// The SlotInfo here is the single instance kept in mSlots, so the location and region
			// time line are applied to that one object and the same object is added to every
			// animation that names this layer.
			final SlotInfo slotInfo = mSlots.get(slotName);
			if (slotInfo != null) {
				try {
					final float x = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_FRAME_DATA_ATTRIBUTE_LOCATION_X);
					final float y = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_FRAME_DATA_ATTRIBUTE_LOCATION_Y);
					slotInfo.setLocation(parseGLCoodinate_X(x), parseGLCoodinate_Y(y));
				} catch (Exception e) {
				}

				// Builds one region index per output frame from StartIndex to EndIndex inclusive.
				// The offset from StartIndex wraps by the total duration, and frameIndex stays -1
				// when the scan picks no entry. For example, durations {0:2, 1:3} give a total of
				// 5: offsets 0 and 1 pick index 0, and offsets 2 to 4 pick index 1.
				final HashMap<Integer, Integer> skinFrameTimeLine = mSkinFrameDataMap.get(slotInfo.getSkin().getName());
				if (skinFrameTimeLine != null) {
					try {
						final int startIndex = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_FRAME_DATA_ATTRIBUTE_START_INDEX);
						final int endIndex = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_FRAME_DATA_ATTRIBUTE_END_INDEX);
						final TileIndexTimeLine tileIndexTimeLine = new TileIndexTimeLine();
						// Keys are sorted so the scan below walks skin frames in ascending index
						// order, with durations[i] holding the duration of indexes[i].
						final Integer[] indexes = new Integer[skinFrameTimeLine.size()];
						skinFrameTimeLine.keySet().toArray(indexes);
						Arrays.sort(indexes);
						int key = 0;
						int value = 0;
						int totalDuration = 0;
						final Integer[] durations = new Integer[indexes.length];
						for (int i = 0; i < indexes.length; i++) {
							key = indexes[i];
							value = skinFrameTimeLine.get(key);
							durations[i] = value;
							totalDuration += value;
						}
						int indexPassed = 0;
						int duration = 0;
						int frameIndex = -1;
						int element = 0;
						// If the durations sum to zero, the modulo throws ArithmeticException,
						// which the catch swallows, leaving the slot without a new region time
						// line. When EndIndex is below StartIndex the loop runs zero times and an
						// empty time line is still set.
						for (int i = startIndex; i <= endIndex; i++) {
							indexPassed = (i - startIndex) % totalDuration;
							duration = 0;
							frameIndex = -1;
							for (int j = 0; j < durations.length; j++) {
								element = durations[j];
								duration += element;
								if (duration > indexPassed) {
									frameIndex = indexes[j];
									break;
								}
							}
							tileIndexTimeLine.addFrame(i, frameIndex);
						}
						slotInfo.setRegionTimeLine(tileIndexTimeLine);
					} catch (Exception e) {
					}
				}

				// The slot is added to the animation whose element is currently open, even when
				// its location or region time line attributes could not be read.
				final AnimationInfo animationInfo = AnimationMgr.getInstance().getAnimationData(mCurrentAnimationName);
				if (animationInfo != null) {
					animationInfo.addSlot(slotInfo);
				}
			}
		}
		/* 帧元素 */
		if (pLocalName.equals(TAG_FRAME)) {
			// Index is read outside any try, so whatever it throws leaves startElement; a negative
			// index skips the whole element.
			final int index = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_FRAME_ATTRIBUTE_INDEX);
			if (index >= 0) {
				final AnimationInfo animationInfo = AnimationMgr.getInstance().getAnimationData(mCurrentAnimationName);
				if (animationInfo != null) {
					// Each property group below is independent: a group whose attribute read
					// throws is skipped, and its time line is created lazily on the first frame
					// that supplies it.
					final SlotInfo slotInfo = animationInfo.getSlot(mCurrentSlotName);
					if (slotInfo != null) {
						try {
							final float scaleX = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_FRAME_ATTRIBUTE_SCALE_X);
							final float scaleY = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_FRAME_ATTRIBUTE_SCALE_Y);
							if (slotInfo.getScaleTimeLine() == null) {
								slotInfo.setScaleTimeLine(new ScaleTimeLine());
							}
							slotInfo.getScaleTimeLine().addFrame(index, new Scale(scaleX, scaleY));
						} catch (Exception e) {
						}
						try {
							// A color key frame needs both Alpha and Color; Alpha is scaled to 0
							// to 1 and replaces the alpha of the parsed RGB color, and a Color
							// string that fails to parse gives null and no key frame.
							final int alphaInt = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_FRAME_ATTRIBUTE_ALPHA);
							final float alpha = parseIntColorToFloat(alphaInt);
							final String colorString = SAXUtils.getAttributeOrThrow(pAttributes, TAG_FRAME_ATTRIBUTE_COLOR);
							final Color color = parseStringToColor(colorString);
							if (color != null) {
								color.setAlpha(alpha);
								if (slotInfo.getColorTimeLine() == null) {
									slotInfo.setColorTimeLine(new ColorTimeLine());
								}
								slotInfo.getColorTimeLine().addFrame(index, color);
							}
						} catch (Exception e) {
						}
						try {
							// RotationX, RotationY and Rotation feed the X, Y and Z rotation time
							// lines separately, so a frame may set any subset of them.
							final float rotation = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_FRAME_ATTRIBUTE_ROTATION_X);
							if (slotInfo.getXRotationTimeLine() == null) {
								slotInfo.setXRotationTimeLine(new RotationTimeLineX());
							}
							slotInfo.getXRotationTimeLine().addFrame(index, rotation);
						} catch (Exception e) {
						}
						try {
							final float rotation = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_FRAME_ATTRIBUTE_ROTATION_Y);
							if (slotInfo.getYRotationTimeLine() == null) {
								slotInfo.setYRotationTimeLine(new RotationTimeLineY());
							}
							slotInfo.getYRotationTimeLine().addFrame(index, rotation);
						} catch (Exception e) {
						}
						try {
							final float rotation = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_FRAME_ATTRIBUTE_ROTATION_Z);
							if (slotInfo.getZRotationTimeLine() == null) {
								slotInfo.setZRotationTimeLine(new RotationTimeLineZ());
							}
							slotInfo.getZRotationTimeLine().addFrame(index, rotation);
						} catch (Exception e) {
						}
						try {
							// As with the FrameData location, Y is negated before the point is
							// stored.
							final float x = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_FRAME_ATTRIBUTE_LOCATION_X);
							final float y = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_FRAME_ATTRIBUTE_LOCATION_Y);
							if (slotInfo.getMoveTimeLine() == null) {
								slotInfo.setMoveTimeLine(new MoveTimeLine());
							}
							slotInfo.getMoveTimeLine().addFrame(index, new PointF(parseGLCoodinate_X(x), parseGLCoodinate_Y(y)));
						} catch (Exception e) {
						}
					}
				}
			}
		}
	}

	/**
	 * Clears each current name when its element closes, so later elements cannot attach to a
	 * finished skin, animation or layer.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		if (localName.equals(TAG_FRAME_DATA)) {
			mCurrentSlotName = null;
		}
		if (localName.equals(TAG_ANIMATION)) {
			mCurrentAnimationName = null;
		}
		if (localName.equals(TAG_SKIN)) {
			mCurrentSkinName = null;
		}
	}

	/**
	 * Splits a name such as walk_05.png into region name and number: the last underscore must be
	 * neither first nor last, the digits run up to a later dot, and one leading zero is dropped,
	 * so walk_05.png returns 5 and leaves walk in the buffer. On any failure it returns -1 and
	 * leaves the buffer as it was.
	 */
	private int parseRegionName(final StringBuffer pStringBuilder) {
		if (pStringBuilder != null) {
			final String pString = pStringBuilder.toString();
			if (!pString.contains("_")) {
				return -1;
			}
			final int index = pString.lastIndexOf('_');
			if (index == -1 || index < 1 || index == pString.length() - 1) {
				return -1;
			}
			final String regionName = pString.substring(0, index);
			int end = pString.length() - 1;
			final int i = pString.lastIndexOf('.');
			if (i != -1 && i > index) {
				end = i;
			}
			String numberString = pString.substring(index + 1, end);
			if (numberString.startsWith("0") && numberString.length() > 1) {
				numberString = numberString.substring(1);
			}
			int result = -1;
			try {
				result = Integer.parseInt(numberString);
			} catch (final NumberFormatException e) {
				return result;
			}

			pStringBuilder.delete(0, pStringBuilder.length());
			pStringBuilder.append(regionName);

			return result;
		} else {
			return -1;
		}
	}

	/**
	 * X passes through unchanged; only Y is converted.
	 */
	private float parseGLCoodinate_X(final float pX) {
		return pX;
	}

	/**
	 * Negates Y, so 10 becomes -10, flipping the vertical direction of every converted position.
	 */
	private float parseGLCoodinate_Y(final float pY) {
		return -pY;
	}

	/**
	 * Maps a 0 to 255 channel to 0 to 1 by dividing by 255; values above 255 are first reduced
	 * modulo 255, so 300 gives 45/255, about 0.18, and negative input gives a negative result.
	 */
	private float parseIntColorToFloat(final int pInt) {
		return (pInt > 255 ? pInt % 255 : pInt) / 255f;
	}

	/**
	 * Accepts exactly three comma-separated integers, such as 255,128,0 giving about 1.0, 0.5 and
	 * 0; any other count, a null input, or a part that fails to parse, including one with spaces,
	 * returns null.
	 */
	private Color parseStringToColor(final String pInput) {
		Color color = null;
		if (pInput != null) {
			String[] values = pInput.split(",");
			if (values != null && values.length == 3) {
				try {
					final int rInt = Integer.parseInt(values[0]);
					final float r = parseIntColorToFloat(rInt);
					final int gInt = Integer.parseInt(values[1]);
					final float g = parseIntColorToFloat(gInt);
					final int bInt = Integer.parseInt(values[2]);
					final float b = parseIntColorToFloat(bInt);
					color = new Color(r, g, b);
				} catch (IllegalArgumentException e) {

				}
			}
		}
		return color;
	}
}
