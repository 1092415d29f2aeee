/*
 * Builds the whole Data in one pass over the DOM: folders, files and timelines are stored at the
 * index their id attribute gives, mainline keys and refs are kept in document order with the refs
 * then sorted by z_index, and any attribute that is absent takes the default passed to num.
 */
package com.syverix.spriter;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Stand-in for the Spriter runtime's SCMLReader: parses the text of an SCML file (spriter_data >
 * folder > file; entity > animation > mainline > key > bone_ref/object_ref; timeline > key >
 * bone/object) into a Data.
 */
public class SCMLReader
{
	private final Data data;

	public SCMLReader(String xml)
	{
		Element root;
		try
		{
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("Not SCML", e);
		}
		List<Element> fe = children(root, "folder");
		Folder[] folders = new Folder[fe.size()];
		for (Element f : fe)
		{
			List<Element> le = children(f, "file");
			File[] files = new File[le.size()];
			for (Element e : le)
			{
				int id = (int) num(e, "id", 0);
				files[id] = new File(id, e.getAttribute("name"), new Point(num(e, "pivot_x", 0), num(e, "pivot_y", 1)));
			}
			int id = (int) num(f, "id", 0);
			folders[id] = new Folder(id, files);
		}
		List<Element> ee = children(root, "entity");
		Entity[] entities = new Entity[ee.size()];
		for (int i = 0; i < entities.length; i++)
		{
			List<Element> ae = children(ee.get(i), "animation");
			Animation[] animations = new Animation[ae.size()];
			for (int j = 0; j < animations.length; j++)
			{
				animations[j] = animation(ae.get(j), folders);
			}
			entities[i] = new Entity(animations);
		}
		data = new Data(folders, entities);
	}

	public Data getData()
	{
		return data;
	}

	private static Animation animation(Element a, Folder[] folders)
	{
		List<Element> ke = children(children(a, "mainline").get(0), "key");
		Mainline.Key[] keys = new Mainline.Key[ke.size()];
		for (int i = 0; i < keys.length; i++)
		{
			Element k = ke.get(i);
			keys[i] = new Mainline.Key((int) num(k, "id", i), (int) num(k, "time", 0), refs(k, "bone_ref"), refs(k, "object_ref"));
		}
		List<Element> te = children(a, "timeline");
		Timeline[] timelines = new Timeline[te.size()];
		for (Element t : te)
		{
			List<Element> tk = children(t, "key");
			Timeline.Key[] tkeys = new Timeline.Key[tk.size()];
			for (int i = 0; i < tkeys.length; i++)
			{
				Element k = tk.get(i);
				// Only curve_type "instant" is told apart here, so any other curve, such as
				// quadratic or cubic, is tweened linearly, whereas Spriter's runtime follows those
				// curves.
				tkeys[i] = new Timeline.Key((int) num(k, "time", 0), (int) num(k, "spin", 1),
						"instant".equals(k.getAttribute("curve_type")), pose(k, folders));
			}
			timelines[(int) num(t, "id", 0)] = new Timeline(t.getAttribute("name"), tkeys);
		}
		return new Animation(a.getAttribute("name"), (int) num(a, "length", 0),
				!"false".equals(a.getAttribute("looping")), new Mainline(keys), timelines);
	}

	private static Mainline.Ref[] refs(Element key, String tag)
	{
		List<Mainline.Ref> refs = new ArrayList<Mainline.Ref>();
		for (Element r : children(key, tag))
		{
			refs.add(new Mainline.Ref((int) num(r, "parent", -1), (int) num(r, "timeline", 0), (int) num(r, "key", 0),
					(int) num(r, "z_index", 0)));
		}
		Collections.sort(refs, new Comparator<Mainline.Ref>()
		{
			@Override
			public int compare(Mainline.Ref a, Mainline.Ref b)
			{
				return a.zIndex - b.zIndex;
			}
		});
		return refs.toArray(new Mainline.Ref[0]);
	}

	/** The bone or object of a timeline key; an object's pivot defaults to its image's. */
	private static Timeline.Key.Bone pose(Element key, Folder[] folders)
	{
		Element e;
		Timeline.Key.Bone b;
		if (!children(key, "object").isEmpty())
		{
			e = children(key, "object").get(0);
			Timeline.Key.Object o = new Timeline.Key.Object();
			o.ref = new FileReference((int) num(e, "folder", -1), (int) num(e, "file", -1));
			if (o.ref.hasFile())
			{
				File f = folders[o.ref.folder].files[o.ref.file];
				o.image = f.name.substring(f.name.lastIndexOf('/') + 1).replace(".png", "");
				o.name = stripIndex(o.image);
				o.pivot = f.pivot;
			}
			o.alpha = num(e, "a", 1);
			b = o;
		}
		else
		{
			e = children(key, "bone").get(0);
			b = new Timeline.Key.Bone();
		}
		b.position = new Point(num(e, "x", 0), num(e, "y", 0));
		b.scale = new Point(num(e, "scale_x", 1), num(e, "scale_y", 1));
		b.pivot = new Point(num(e, "pivot_x", b.pivot.x), num(e, "pivot_y", b.pivot.y));
		b.angle = num(e, "angle", 0);
		return b;
	}

	/** Drops a trailing "_digits" (or a trailing "_"), as image keys do: "arm_2" gives "arm". */
	private static String stripIndex(String image)
	{
		int u = image.lastIndexOf('_');
		for (int i = u + 1; i < image.length(); i++)
		{
			if (!Character.isDigit(image.charAt(i)))
			{
				return image;
			}
		}
		return u < 0 ? image : image.substring(0, u);
	}

	private static List<Element> children(Element e, String tag)
	{
		List<Element> list = new ArrayList<Element>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element && tag.equals(n.getNodeName()))
			{
				list.add((Element) n);
			}
		}
		return list;
	}

	private static float num(Element e, String name, float def)
	{
		String v = e.getAttribute(name);
		return v.isEmpty() ? def : Float.parseFloat(v);
	}
}
