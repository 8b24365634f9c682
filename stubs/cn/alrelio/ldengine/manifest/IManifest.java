package cn.alrelio.ldengine.manifest;

/** Stand-in for the LD engine's package manifest (outside engine; see Manifest). */
public interface IManifest {
	String getName();

	String getAuthor();

	String getIconPath();

	String getUUID();
}
