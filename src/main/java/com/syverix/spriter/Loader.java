package com.syverix.spriter;

import java.util.HashMap;

/**Base class for loaders that store resources by reference name.*/
public abstract class Loader<R> {
	/**Stores the resources of this loader.*/
	protected final HashMap<String, R> resources;
	/**Stores the {@link Data} object of this loader, which holds the general information.*/
	protected Data data;
	/**The root of this loader.*/
	protected String root = "";
	/**Signals whether this loader is disposed or not.*/
	protected boolean disposed;
	
	/**Creates a new {@link Loader} for the given {@link Data}.*/
	public Loader(Data data){
		this.data = data;
		// Starts with room for 100 entries to avoid early rehashing.
		this.resources = new HashMap<String, R>(100);
	}
	
	protected abstract R loadResource(String ref);
	/**Gets called before the loading process begins.*/
	protected void beginLoading(){}
	/**Gets called after the loading process finished.*/
	protected void finishLoading(){}
	
	/**Starts the loading process with the given root.*/
	public void load(String root){
		this.root = root;
		beginLoading();
		this.disposed = false;
		finishLoading();
	}
	
	/**Starts the loading process. Convenient method for {@link Loader#load(String)}.*/
	public void load(java.io.File file){
		// Uses the parent directory as root. A file with no parent gives a null root.
		this.load(file.getParent());
	}
	
	/**Gets the resource at the given reference.
	 * @return the resource.*/
	public R get(String ref){
		// Returns null for an unknown ref and after dispose.
		return this.resources.get(ref);
	}
	
	/**Disposes this loader.*/
	public void dispose(){
		this.resources.clear();
		// After this, data is null, so a subclass load that reads data cannot run again.
		this.data = null;
		this.root = "";
		this.disposed = true;
	}
	
	/**Returns whether this loader is disposed or not.*/
	public boolean isDisposed(){
		return this.disposed;
	}
}
