/*
 * Keeps the score text in the record store "Diamond2". loadData reads every record in ID order and
 * returns the text of the last one it could read. saveData appends the new text as a record and
 * also writes it over record 1 once any data exists. Newest data therefore always ends in the
 * highest ID that loadData reads last.
 */
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class ScoreStore
{
	private RecordStore store = null;

	private String lastData = null;

	public ScoreStore()
	{
		//Open record store
		try
		{
			store = RecordStore.openRecordStore("Diamond2", true);
		}
		catch (RecordStoreException ex)
		{

		}
	}

	public final void saveData(String data) throws RecordStoreException
	{
		// load the old record
		lastData = loadData();

		// Write new score to record store
		byte [] buffer = data.getBytes();
		// Each save appends a new record, so the record count grows by one per save.
		store.addRecord(buffer, 0, buffer.length);

		// if there was a record before, replace it
		if (lastData != null)
		{
			store.setRecord(1, buffer, 0, buffer.length);
		}
	}

	public final String loadData()
	{
		try
		{
			int i = 0;
			int length = 0;
			byte[] buffer = new byte[50];
			// Every readable record overwrites lastData, so the highest readable ID wins; the
			// buffer grows when a record is longer than its 50 bytes.
			for (i = 1; i <= store.getNumRecords(); i++)
			{
				try
				{
					int recordSize = store.getRecordSize(i);
					if (recordSize > buffer.length)
					{
						buffer = new byte[recordSize];
					}
					length = store.getRecord(i, buffer, 0);
					lastData = new String(buffer, 0, length);
				}
				catch (RecordStoreNotOpenException ex1)
				{

				}
				catch (InvalidRecordIDException ex1)
				{

				}
				catch (RecordStoreException ex1)
				{

				}

			}

		}
		catch (RecordStoreNotOpenException ex)
		{

		}

		return lastData;
	}
}
