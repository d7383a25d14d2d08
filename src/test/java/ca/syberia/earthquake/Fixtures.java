package ca.syberia.earthquake;

import ca.syberia.math.WaveData;

/**
 * Small data the tests build their objects from.
 */
final class Fixtures
{
    /**
     * Holds static builders only.
     */
    private Fixtures()
    {
    }

    /** A channel of network CN with no location. */
    static ChannelInfo channel(String station, String channel)
    {
        return new ChannelInfo(0, station, channel, "CN", "");
    }

    /** Samples starting at the time, at the rate in Hz. */
    static WaveData wave(double startTime, double sampleRate, double... samples)
    {
        WaveData data = new WaveData(samples.length);
        data.setReal(samples);
        data.setStartTime(startTime);
        data.setSampRate(sampleRate);
        return data;
    }

    /** A solution built from its parts, which starts out located. */
    static Solution locatedSolution()
    {
        // Each part is new, so no two solutions share a list.
        return new Solution(new Origin(), new PickList(), new MagnitudeList(), new ArrivalList(),
                new CodaDurPickList(), new PeakAmpPickList());
    }
}
