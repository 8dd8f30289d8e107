/*
 * Serializable holder for one transfer plan. It keeps a list of LineBean legs, each with a route
 * code, a direction, boarding and alighting stops and a stop count, all filled through setters.
 */
package com.tj.shz.ui.bus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个换乘方案：依次乘坐的各段线路
 */
public class BusChangeSearch implements Serializable {

    /**
     * This stays null until setLine is called, so callers iterating it should check for null
     * first.
     */
    private List<LineBean> line;

    public List<LineBean> getLine() {
        return line;
    }

    public void setLine(List<LineBean> line) {
        this.line = line;
    }

    /**
     * 方案中的一段：在 startStation 上车，乘 lineCode 路（direction 方向）经过 stationNumber 站到 endStation 下车
     */
    public static class LineBean implements Serializable {
        private String lineCode;
        /**
         * Direction is kept as text, unlike the numeric updown used in BusLine.
         */
        private String direction;
        private String startStation;
        private String endStation;
        /**
         * The number of stops ridden on this leg, held as a plain int.
         */
        private int stationNumber;

        public String getLineCode() {
            return lineCode;
        }

        public void setLineCode(String lineCode) {
            this.lineCode = lineCode;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getStartStation() {
            return startStation;
        }

        public void setStartStation(String startStation) {
            this.startStation = startStation;
        }

        public String getEndStation() {
            return endStation;
        }

        public void setEndStation(String endStation) {
            this.endStation = endStation;
        }

        public int getStationNumber() {
            return stationNumber;
        }

        public void setStationNumber(int stationNumber) {
            this.stationNumber = stationNumber;
        }
    }
}
