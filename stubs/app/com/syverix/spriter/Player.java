package com.syverix.spriter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Stand-in for the Spriter runtime's Player: plays one animation of an entity. Each update()
 * advances the time by speed SCML milliseconds, wrapping at the animation's end, and tweens every
 * bone and object between its timeline keys. The pose belongs to this player alone, since several
 * players share one Data.
 */
public class Player
{
	/** Applied by the caller to the objects' file references; may be null. */
	public Entity.CharacterMap[] characterMaps;
	private final Entity entity;
	private final ArrayList<PlayerListener> listeners = new ArrayList<PlayerListener>();
	private final int speed = 15;
	private final Timeline.Key.Bone root = new Timeline.Key.Bone();
	private Animation animation;
	private Mainline.Key key;
	private int time;
	private final ArrayList<Timeline.Key.Object> objects = new ArrayList<Timeline.Key.Object>();
	private final ArrayList<Timeline> objectTimelines = new ArrayList<Timeline>();

	public Player(Entity entity)
	{
		this.entity = entity;
		animation = entity.animations[0];
		pose();
	}

	public void addListener(PlayerListener listener)
	{
		listeners.add(listener);
	}

	/** Starts the named animation from its beginning; an unknown name changes nothing. */
	public void setAnimation(String name)
	{
		for (Animation a : entity.animations)
		{
			if (a.name.equals(name))
			{
				Animation old = animation;
				animation = a;
				time = 0;
				pose();
				for (int i = 0; i < listeners.size(); i++)
				{
					listeners.get(i).animationChanged(old, a);
				}
				return;
			}
		}
	}

	/** Moves the root that top-level bones and objects hang from. */
	public Player setPosition(float x, float y)
	{
		root.position = new Point(x, y);
		pose();
		return this;
	}

	public void update()
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			listeners.get(i).preProcess(this);
		}
		time += speed;
		if (time >= animation.length)
		{
			time = animation.length > 0 ? time % animation.length : 0;
			for (int i = 0; i < listeners.size(); i++)
			{
				listeners.get(i).animationFinished(animation);
			}
		}
		Mainline.Key prev = key;
		pose();
		if (key != prev)
		{
			for (int i = 0; i < listeners.size(); i++)
			{
				listeners.get(i).mainlineKeyChanged(prev, key);
			}
		}
		for (int i = 0; i < listeners.size(); i++)
		{
			listeners.get(i).postProcess(this);
		}
	}

	/** The objects of the current pose in draw order, in root coordinates. */
	public Iterator<Timeline.Key.Object> objectIterator()
	{
		return objects.iterator();
	}

	/** The current object whose timeline or image file is so named, or null. */
	public Timeline.Key.Object getObject(String name)
	{
		for (int i = 0; i < objects.size(); i++)
		{
			if (name.equals(objectTimelines.get(i).name) || name.equals(objects.get(i).image))
			{
				return objects.get(i);
			}
		}
		return null;
	}

	private void pose()
	{
		key = animation.mainline.keys[0];
		for (Mainline.Key k : animation.mainline.keys)
		{
			if (k.time <= time)
			{
				key = k;
			}
		}
		Timeline.Key.Bone[] bones = new Timeline.Key.Bone[key.boneRefs.length];
		for (int i = 0; i < bones.length; i++)
		{
			bones[i] = tween(key.boneRefs[i], new Timeline.Key.Bone(), bones);
		}
		objects.clear();
		objectTimelines.clear();
		for (Mainline.Ref ref : key.objectRefs)
		{
			objects.add((Timeline.Key.Object) tween(ref, new Timeline.Key.Object(), bones));
			objectTimelines.add(animation.timelines[ref.timeline]);
		}
	}

	/** Tweens the ref's timeline from its key to the next one, then places the result in its parent. */
	private Timeline.Key.Bone tween(Mainline.Ref ref, Timeline.Key.Bone out, Timeline.Key.Bone[] bones)
	{
		Timeline.Key[] keys = animation.timelines[ref.timeline].keys;
		Timeline.Key a = keys[ref.key];
		Timeline.Key b = a;
		int bTime = a.time;
		if (ref.key + 1 < keys.length)
		{
			b = keys[ref.key + 1];
			bTime = b.time;
		}
		else if (animation.looping)
		{
			b = keys[0];
			bTime = b.time + animation.length;
		}
		float t = a.instant || bTime <= a.time ? 0 : (time - a.time) / (float) (bTime - a.time);
		Timeline.Key.Bone va = a.value, vb = b.value;
		float angle = va.angle;
		if (a.spin > 0 && vb.angle < angle)
		{
			angle -= 360;
		}
		else if (a.spin < 0 && vb.angle > angle)
		{
			angle += 360;
		}
		angle = a.spin == 0 ? va.angle : mix(angle, vb.angle, t);
		float x = mix(va.position.x, vb.position.x, t), y = mix(va.position.y, vb.position.y, t);
		float sx = mix(va.scale.x, vb.scale.x, t), sy = mix(va.scale.y, vb.scale.y, t);

		// The parent's transform is rotation(angle) * scale(sx, sy): the child's offset is scaled,
		// then turned; a mirrored parent turns the child the other way.
		Timeline.Key.Bone p = ref.parent < 0 ? root : bones[ref.parent];
		double r = Math.toRadians(p.angle);
		float px = x * p.scale.x, py = y * p.scale.y;
		out.position = new Point((float) (px * Math.cos(r) - py * Math.sin(r)) + p.position.x,
				(float) (px * Math.sin(r) + py * Math.cos(r)) + p.position.y);
		out.angle = p.angle + (p.scale.x * p.scale.y < 0 ? -angle : angle);
		out.scale = new Point(sx * p.scale.x, sy * p.scale.y);
		out.pivot = va.pivot;
		if (out instanceof Timeline.Key.Object)
		{
			Timeline.Key.Object o = (Timeline.Key.Object) out, oa = (Timeline.Key.Object) va;
			o.name = oa.name;
			o.image = oa.image;
			o.ref = new FileReference(oa.ref.folder, oa.ref.file);
			o.alpha = mix(oa.alpha, ((Timeline.Key.Object) vb).alpha, t);
		}
		return out;
	}

	private static float mix(float a, float b, float t)
	{
		return a + (b - a) * t;
	}

	public interface PlayerListener
	{
		void animationFinished(Animation animation);

		void animationChanged(Animation oldAnim, Animation newAnim);

		void preProcess(Player player);

		void postProcess(Player player);

		void mainlineKeyChanged(Mainline.Key prevKey, Mainline.Key newKey);
	}
}
