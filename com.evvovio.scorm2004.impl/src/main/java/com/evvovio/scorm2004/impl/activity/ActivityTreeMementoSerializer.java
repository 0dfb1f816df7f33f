package com.evvovio.scorm2004.impl.activity;

import com.evvovio.scorm2004.api.activity.ActivityTreeMemento;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Writes and reads an activity tree memento with Java serialization (of its toSerializable()
 * form). The streams are not closed: the caller owns them.
 */
public class ActivityTreeMementoSerializer {

    private static final ActivityTreeMementoSerializer INSTANCE = new ActivityTreeMementoSerializer();

    protected ActivityTreeMementoSerializer() {
    }

    public static ActivityTreeMementoSerializer getInstance() {
	return INSTANCE;
    }

    public void writeMemento(ActivityTreeMemento memento, OutputStream os) throws IOException {
	// A new ObjectOutputStream writes its stream header into os at once, so each memento carries
	// its own header and must be read back with a new ObjectInputStream, as readMemento does.
	ObjectOutputStream oos = new ObjectOutputStream(os);
	oos.writeObject(memento.toSerializable());
	oos.flush();
    }

    public ActivityTreeMemento readMemento(InputStream is) throws IOException, ClassNotFoundException {
	ObjectInputStream ois = new ObjectInputStream(is) {
	    // Resolve with this library's class loader (it may run as an OSGi bundle).
	    @Override
	    protected Class<?> resolveClass(java.io.ObjectStreamClass desc) throws IOException,
		    ClassNotFoundException {
		try {
		    return Class.forName(desc.getName(), false, ActivityTreeMementoSerializer.class.getClassLoader());
		} catch (ClassNotFoundException e) {
		    // Falls back to the default resolution when this library's class loader cannot see the
		    // class.
		    return super.resolveClass(desc);
		}
	    }
	};
	Object o = ois.readObject();
	// A null or any other object is rejected as an IOException naming its class, never returned.
	if (!(o instanceof ActivityTreeMemento)) {
	    throw new IOException("Not an activity tree memento: " + (o == null ? null : o.getClass().getName()));
	}
	return (ActivityTreeMemento) o;
    }

}
