/*
 * Declares one method that returns a copy of the implementing object.
 */
package nl.cyrofen.ilm.model;

/**
 *  Interface to make copies of objects
 *
 */
public interface ICopyable 
{
	public Object copy(); 
}
